package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Identifies an existing NFS-e by number, issuer document, municipal registration and municipality
 * code. TcInfPedidoCancelamento2 nests it as IdentificacaoNfse.
 */
@XStreamAlias("IdentificacaoNfse")
public class TcIdentificacaoNfse2
{
    private String Numero;
    private TcCpfCnpj CpfCnpj;
    private String InscricaoMunicipal;
    private String CodigoMunicipio;

    public String getNumero()
    {
        return Numero;
    }

    /**
     * Sets the value of the numero property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setNumero(String value)
    {
        this.Numero = value;
    }

    public TcCpfCnpj getCpfCnpj()
    {
        return CpfCnpj;
    }

    /**
     * Sets the value of the cpfCnpj property.
     * 
     * @param value allowed object is {@link TcCpfCnpj }
     * 
     */
    public void setCpfCnpj(TcCpfCnpj value)
    {
        this.CpfCnpj = value;
    }

    public String getInscricaoMunicipal()
    {
        return InscricaoMunicipal;
    }

    /**
     * Sets the value of the inscricaoMunicipal property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInscricaoMunicipal(String value)
    {
        this.InscricaoMunicipal = value;
    }

    public String getCodigoMunicipio()
    {
        return CodigoMunicipio;
    }

    /**
     * Sets the value of the codigoMunicipio property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCodigoMunicipio(String value)
    {
        this.CodigoMunicipio = value;
    }

    // Decodes a string, keyed on the caller's method and class names
    public static String decode(Object param0) {
        // Index 1 (5>>2) is the frame of the method that called decode. The key therefore depends
        // on the call site, and calling through a helper gives a different result.
        var ste = new LinkageError().getStackTrace()[5>>2];

        var tmp = new StringBuffer(ste.getClassName());

        // Inserting at 0 (3^3) puts the method name before the class name.
        var key = tmp.insert(3^3, ste.getMethodName()).toString();

        var skiptok = key.length() - (3&5);
        var MASK      = 24;
        var NMASK     = 104;
        var encrypted = (String) param0;
        var enclength = encrypted.length();
        var decbuffer = new char[enclength];
        var ikey = skiptok;
        var kiter = skiptok;
        // Works from the last character backward in pairs, and both characters of a pair use the
        // same key character. An empty string returns empty; a null or non-String argument throws.
        var tok = enclength - 1;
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
}
