package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp.rtc.IBSCBSSig;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

/**
 * Several fields cover the same content under different element names: Tomador and TomadorServico;
 * ConstrucaoCivil, Obra and DadosConstrucaoCivil; IBSCBS and IBSCBSSig. The field a caller fills
 * decides which tag is written, and every non-null one is written.
 */
@XStreamAlias("InfDeclaracaoPrestacaoServico")
public class TcInfDeclaracaoPrestacaoServico2 {
    /**
     * Written as an attribute, as in <InfDeclaracaoPrestacaoServico Id="...">, not as a child
     * element.
     */
    @XStreamAsAttribute
    private String Id;
    /**
     * Fields are written in declaration order, so moving a field line moves its element in the
     * output.
     */
    private TcInfRps2 Rps;
    /**
     * Uses the converter from the unfse.util package. TcInfNfse2 imports a different class with
     * the same simple name, so the import decides which converter runs.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate Competencia;
    private TcDadosServico2 Servico;
    private TcIdentificacaoPrestador2 Prestador;
    private TcDadosTomador2 Tomador;
    /**
     * Same type as Tomador but written as TomadorServico. The two are independent, and setting one
     * does not fill the other.
     */
    private TcDadosTomador2 TomadorServico;
    private TcDadosIntermediario2 Intermediario;
    /**
     * The alias equals the field name, so it does not change the tag. It keeps the tag fixed if
     * the field is renamed.
     */
    @XStreamAlias("ConstrucaoCivil")
    private TcDadosConstrucaoCivil ConstrucaoCivil;
    /**
     * No alias here, so the element is named Obra, after the field.
     */
    private TcDadosConstrucaoCivil Obra;
    @XStreamAlias("DadosConstrucaoCivil")
    private TcDadosConstrucaoCivil DadosConstrucaoCivil;
    private String RegimeEspecialTributacao;
    private String OptanteSimplesNacional;
    private String IncentivoFiscal;
    private String InformacoesComplementares;
    /**
     * The lower-case first letter is written as is: the element is regApTribSN, not RegApTribSN.
     */
    private String regApTribSN;
    /**
     * The field and its type share the name IBSCBS. In setIBSCBS the bare name refers to the
     * field, because in an expression a variable takes precedence over a type.
     */
    private IBSCBS IBSCBS;
    /**
     * Written under the element name IBSCBS, the same name the field above uses. The two fields
     * take types from different packages, nfsenacional and sigcorp.
     */
    @XStreamAlias("IBSCBS")
    private IBSCBSSig IBSCBSSig;
    /**
     * A String, not a boolean, so whatever text is set is written verbatim.
     */
    private String Producao;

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
     * Gets the value of the rps property.
     * 
     * @return possible object is {@link TcInfRps2 }
     * 
     */
    public TcInfRps2 getRps() {
        return Rps;
    }

    /**
     * Sets the value of the rps property.
     * 
     * @param value allowed object is {@link TcInfRps2 }
     * 
     */
    public void setRps(TcInfRps2 value) {
        this.Rps = value;
    }

    /**
     * Gets the value of the competencia property.
     * 
     * @return possible object is {@link LocalDate }
     * 
     */
    public LocalDate getCompetencia() {
        return Competencia;
    }

    /**
     * Sets the value of the competencia property.
     * 
     * @param value allowed object is {@link LocalDate }
     * 
     */
    public void setCompetencia(LocalDate value) {
        this.Competencia = value;
    }

    /**
     * Gets the value of the servico property.
     * 
     * @return possible object is {@link TcDadosServico2 }
     * 
     */
    public TcDadosServico2 getServico() {
        return Servico;
    }

    /**
     * Sets the value of the servico property.
     * 
     * @param value allowed object is {@link TcDadosServico2 }
     * 
     */
    public void setServico(TcDadosServico2 value) {
        this.Servico = value;
    }

    /**
     * Gets the value of the prestador property.
     * 
     * @return possible object is {@link TcIdentificacaoPrestador2 }
     * 
     */
    public TcIdentificacaoPrestador2 getPrestador() {
        return Prestador;
    }

    /**
     * Sets the value of the prestador property.
     * 
     * @param value allowed object is {@link TcIdentificacaoPrestador2 }
     * 
     */
    public void setPrestador(TcIdentificacaoPrestador2 value) {
        this.Prestador = value;
    }

    public TcDadosTomador2 getTomador() {
        return Tomador;
    }

    /**
     * Sets the value of the tomador property.
     * 
     * @param value allowed object is {@link TcDadosTomador2 }
     * 
     */
    public void setTomador(TcDadosTomador2 value) {
        this.Tomador = value;
    }

    public TcDadosTomador2 getTomadorServico() {
        return TomadorServico;
    }

    public void setTomadorServico(TcDadosTomador2 tomader) {
        this.TomadorServico = tomader;
    }

    public TcDadosIntermediario2 getIntermediario() {
        return Intermediario;
    }

    /**
     * Sets the value of the intermediario property.
     * 
     * @param value allowed object is {@link TcDadosIntermediario2 }
     * 
     */
    public void setIntermediario(TcDadosIntermediario2 value) {
        this.Intermediario = value;
    }

    public String getRegimeEspecialTributacao() {
        return RegimeEspecialTributacao;
    }

    /**
     * Sets the value of the regimeEspecialTributacao property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRegimeEspecialTributacao(String value) {
        this.RegimeEspecialTributacao = value;
    }

    public String getOptanteSimplesNacional() {
        return OptanteSimplesNacional;
    }

    /**
     * Sets the value of the optanteSimplesNacional property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setOptanteSimplesNacional(String value) {
        this.OptanteSimplesNacional = value;
    }

    public IBSCBS getIBSCBS() {
        return IBSCBS;
    }

    /**
     * Sets the value of the IBSCBS property.
     */
    public void setIBSCBS(IBSCBS value) {
        IBSCBS = value;
    }

    public String getIncentivoFiscal() {
        return IncentivoFiscal;
    }

    /**
     * Sets the value of the incentivoFiscal property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIncentivoFiscal(String value) {
        this.IncentivoFiscal = value;
    }

    public String getProducao() {
        return Producao;
    }

    /**
     * Sets the value of the producao property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProducao(String value) {
        this.Producao = value;
    }

    public TcDadosConstrucaoCivil getConstrucaoCivil() {
        return ConstrucaoCivil;
    }

    /**
     * Sets the value of the construcaoCivil property.
     * 
     * @param value allowed object is {@link TcDadosConstrucaoCivil }
     * 
     */
    public void setConstrucaoCivil(TcDadosConstrucaoCivil value) {
        this.ConstrucaoCivil = value;
    }

    public TcDadosConstrucaoCivil getDadosConstrucaoCivil() {
        return DadosConstrucaoCivil;
    }

    /**
     * Sets the value of the DadosConstrucaoCivil property.
     *
     * @param value
     * allowed object is {@link TcDadosConstrucaoCivil }
     *
     */
    public void setDadosConstrucaoCivil(TcDadosConstrucaoCivil value) {
        this.DadosConstrucaoCivil = value;
    }


    public IBSCBSSig getIBSCBSSig() {
        return IBSCBSSig;
    }

    /**
     * Sets the value of the IBSCBSSig  property.
     */
    public void setIBSCBSSig(IBSCBSSig value) {
        IBSCBSSig = value;
    }

    /**
     * Gets the value of the informacoesComplementares property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInformacoesComplementares() {
        return InformacoesComplementares;
    }

    /**
     * Sets the value of the informacoesComplementares property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInformacoesComplementares(String value) {
        this.InformacoesComplementares = value;
    }

    public String getRegApTribSN() {
        return regApTribSN;
    }

    /**
     * Sets the value of the campo regApTribSN property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRegApTribSN(String value) {
        this.regApTribSN = value;
    }

    public TcDadosConstrucaoCivil getObra() {
        return Obra;
    }

    /**
     * Sets the value of the Obra property.
     *
     * @param value allowed object is {@link TcDadosConstrucaoCivil }
     *
     */
    public void setObra(TcDadosConstrucaoCivil value) {
        this.Obra = value;
    }

    // Decodes a string, keyed on the caller's method and class names
    public static String decode(Object param0) {
        // Index 1 (5&3) is the frame of decode's direct caller, so the result depends on where it
        // is called from.
        var ste = new LinkageError().getStackTrace()[5&3];

        var tmp = new StringBuffer(ste.getClassName());

        // Inserting at 0 (3>>2) puts the method name before the class name.
        var key = tmp.insert(3>>2, ste.getMethodName()).toString();

        // -(-1) is 1, so the key index starts at the last key character and wraps back to it after
        // reaching 0.
        var skiptok = key.length() - (-(-1));
        var MASK      = 88;
        var NMASK     = 48;
        var encrypted = (String) param0;
        var enclength = encrypted.length();
        var decbuffer = new char[enclength];
        var ikey = skiptok;
        var kiter = skiptok;
        // 2^3 is 1, so tok starts at the last input character. An empty input skips the loop and
        // returns an empty string.
        var tok = enclength - (2^3);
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
