package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * The request holds one code and three reason fields under different element names:
 * MotivoCancelamento, CMotivo and XMotivo. Only the non-null ones are written.
 */
@XStreamAlias("InfPedidoCancelamento")
public class TcInfPedidoCancelamento2 {
    /**
     * Written as an attribute of InfPedidoCancelamento, not as a child element.
     */
    @XStreamAsAttribute
    private String Id;
    /**
     * Points at the NFS-e being cancelled by number, document, registration and municipality code.
     */
    private TcIdentificacaoNfse2 IdentificacaoNfse;
    private String CodigoCancelamento;
    private String MotivoCancelamento;
    /**
     * Names are written verbatim, so the elements are CMotivo and XMotivo, with capital first
     * letters.
     */
    private String CMotivo;
    private String XMotivo;
    /**
     * Independent of IdentificacaoNfse. Both can be set, and both are then written.
     */
    private String ChaveAcesso;

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId() {
        return Id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        this.Id = value;
    }

    /**
     * Gets the value of the identificacaoNfse property.
     * 
     * @return possible object is {@link TcIdentificacaoNfse2 }
     * 
     */
    public TcIdentificacaoNfse2 getIdentificacaoNfse() {
        return IdentificacaoNfse;
    }

    /**
     * Sets the value of the identificacaoNfse property.
     * 
     * @param value allowed object is {@link TcIdentificacaoNfse2 }
     * 
     */
    public void setIdentificacaoNfse(TcIdentificacaoNfse2 value) {
        this.IdentificacaoNfse = value;
    }

    /**
     * Gets the value of the codigoCancelamento property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCodigoCancelamento() {
        return CodigoCancelamento;
    }

    /**
     * Sets the value of the codigoCancelamento property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCodigoCancelamento(String value) {
        this.CodigoCancelamento = value;
    }

    /**
     * Gets the value of the chaveAcesso property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getChaveAcesso() {
        return ChaveAcesso;
    }

    /**
     * Sets the value of the chaveAcesso property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setChaveAcesso(String value) {
        this.ChaveAcesso = value;
    }

    /**
     * Sets the value of the motivoCancelamento property.
     *
     * @param motivoCancelamento allowed object is {@link String }
     *
     */
    public void setMotivoCancelamento(String motivoCancelamento) {
        this.MotivoCancelamento = motivoCancelamento;
    }

    /**
     * Gets the value of the motivoCancelamento property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMotivoCancelamento() {
        return MotivoCancelamento;
    }

    /**
     * Sets the value of the CMotivo property.
     *
     * @param CMotivo allowed object is {@link String }
     *
     */
    public void setCMotivo(String CMotivo) {
        this.CMotivo = CMotivo;
    }

    /**
     * Gets the value of the CMotivo property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCMotivo() {
        return CMotivo;
    }

    /**
     * Sets the value of the XMotivo property.
     *
     * @param XMotivo allowed object is {@link String }
     *
     */
    public void setXMotivo(String XMotivo) {
        this.XMotivo = XMotivo;
    }

    /**
     * Gets the value of the XMotivo property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getXMotivo() {
        return XMotivo;
    }

    // Decodes a string, keyed on the caller's method and class names
    public static String decode(Object param0) {
        // 2^3 is 1, the frame of decode's direct caller, so moving the call changes the key.
        var ste = new LinkageError().getStackTrace()[2^3];

        // The key is the method name followed by the class name, the same order the other decode
        // methods build by inserting at index 0.
        var tmp = new StringBuffer(ste.getMethodName()).append(ste.getClassName());

        var key = tmp.toString();

        // 3>>1 is 1, so key reading starts at the last key character and wraps back to it after
        // reaching 0.
        var skiptok = key.length() - (3>>1);
        var MASK      = 29;
        var NMASK     = 47;
        var encrypted = (String) param0;
        var enclength = encrypted.length();
        var decbuffer = new char[enclength];
        var ikey = skiptok;
        var kiter = skiptok;
        // -(-1) is 1, so decoding starts at the last input character. A null or non-String
        // argument throws before the loop.
        var tok = enclength - (-(-1));
        while ((tok >= 0)) {
            var c = key.charAt(ikey);
            decbuffer[tok] = (char)((encrypted.charAt(tok) ^ c) ^ MASK);
            tok--;
            if ((tok < 0)) {
                break;
            }
            decbuffer[tok] = (char)((encrypted.charAt(tok) ^ c) ^ NMASK);
            tok--;
            if ((--ikey < 0)) {
                ikey = kiter;
            }
        }
        return new String(decbuffer);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
