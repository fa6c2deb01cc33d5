/*
 * Holds the identification block of a simplified CTe as an implementation of
 * IdentificacaoCTeInterface, so code that works through that interface can read and fill it.
 * XStream fills the fields from the XML elements named by their aliases, and any element that is
 * absent leaves its field null. Date-time and enum fields go through project converters, and the
 * other fields use XStream's defaults. Some interface properties have no field here. Their getters
 * return null and their setters discard the value, so setting them has no effect on the object or
 * on the XML written from it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IdentificacaoCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Tomador3CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Tomador4CTe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormatoImpressaoDACTE;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.ModalConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoServico;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

/**
 * the class alias names the element "ide" when XStream handles this type by itself; inside
 * InformacaoCTeSimplificado the field alias gives the same name
 */
@XStreamAlias("ide")
public class IdentificacaoCTeSimplificado implements IdentificacaoCTeInterface {
    @XStreamAlias("cUF")
    private String ufEmitente;
    @XStreamAlias("cCT")
    private String idCte;
    @XStreamAlias("CFOP")
    private String codigoCfop;
    @XStreamAlias("natOp")
    private String naturezaOperacao;
    @XStreamAlias("mod")
    private String modelo;
    @XStreamAlias("serie")
    private String serie;
    @XStreamAlias("nCT")
    private String numeroConhecimento;
    /**
     * emission date-time text is parsed and written by XStreamLocalDateTimeConverter, so the XML
     * format is set by that converter, not by LocalDateTime's own toString
     */
    @XStreamAlias("dhEmi")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataHoraEmissao;
    /**
     * this field and the tpAmb, tpCTe, modal and tpServ fields each go through
     * XStreamEnumConverter, which maps between element text and the enum constant in both
     * directions
     */
    @XStreamAlias("tpImp")
    @XStreamConverter(XStreamEnumConverter.class)
    private FormatoImpressaoDACTE formatoImpressao;
    /**
     * emission form is kept as raw text with no converter, so any value in the XML is accepted and
     * written back unchanged
     */
    @XStreamAlias("tpEmis")
    private String formaEmissao;
    @XStreamAlias("cDV")
    private String digitoVerificador;
    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;
    @XStreamAlias("tpCTe")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoCte tipoCte;
    /**
     * read with XStream's default Integer handling, so non-numeric text makes reading the XML fail
     * rather than leaving the field null
     */
    @XStreamAlias("procEmi")
    private Integer processoEmissao;
    @XStreamAlias("verProc")
    private String versaoAplicativo;
    @XStreamAlias("cMunEnv")
    private String codigoMunicipioEnvio;
    @XStreamAlias("xMunEnv")
    private String descricaoMunicipioEnvio;
    @XStreamAlias("UFEnv")
    private String ufEnvio;
    @XStreamAlias("modal")
    @XStreamConverter(XStreamEnumConverter.class)
    private ModalConhecimento modal;
    @XStreamAlias("tpServ")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoServico tipoServico;
    @XStreamAlias("UFIni")
    private String ufInicio;
    @XStreamAlias("UFFim")
    private String ufFim;
    /**
     * like procEmi, this is a plain Integer; a missing element leaves it null, not zero
     */
    @XStreamAlias("retira")
    private Integer retira;
    @XStreamAlias("xDetRetira")
    private String detalhesRetira;
    /**
     * contingency date-time uses the same converter as dhEmi; it and xJust stay null unless the
     * XML has them or a setter is called
     */
    @XStreamAlias("dhCont")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataHoraContingencia;
    @XStreamAlias("xJust")
    private String justificativaContingencia;

    @Override
    public String getUfEmitente() {
        return this.ufEmitente;
    }

    @Override
    public void setUfEmitente(String s) {
        this.ufEmitente = s;
    }

    @Override
    public String getIdCte() {
        return this.idCte;
    }

    @Override
    public void setIdCte(String id) {
        this.idCte = id;
    }

    @Override
    public String getCodigoCfop() {
        return this.codigoCfop;
    }

    @Override
    public void setCodigoCfop(String codigoCfop) {
        this.codigoCfop = codigoCfop;
    }

    @Override
    public String getNaturezaOperacao() {
        return this.naturezaOperacao;
    }

    @Override
    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    @Override
    public String getModelo() {
        return this.modelo;
    }

    @Override
    public void setModelo(String s) {
        this.modelo = s;
    }

    @Override
    public String getSerie() {
        return this.serie;
    }

    @Override
    public void setSerie(String s) {
        this.serie = s;
    }

    @Override
    public String getNumeroConhecimento() {
        return this.numeroConhecimento;
    }

    @Override
    public void setNumeroConhecimento(String numeroConhecimento) {
        this.numeroConhecimento = numeroConhecimento;
    }

    @Override
    public LocalDateTime getDataHoraEmissao() {
        return this.dataHoraEmissao;
    }

    @Override
    public void setDataHoraEmissao(LocalDateTime dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    @Override
    public FormatoImpressaoDACTE getFormatoImpressao() {
        return this.formatoImpressao;
    }

    @Override
    public void setFormatoImpressao(FormatoImpressaoDACTE formatoImpressao) {
        this.formatoImpressao = formatoImpressao;
    }

    @Override
    public String getFormaEmissao() {
        return this.formaEmissao;
    }

    @Override
    public void setFormaEmissao(String formaEmissao) {
        this.formaEmissao = formaEmissao;
    }

    @Override
    public String getDigitoVerificador() {
        return this.digitoVerificador;
    }

    @Override
    public void setDigitoVerificador(String digitoVerificador) {
        this.digitoVerificador = digitoVerificador;
    }

    @Override
    public TipoAmbiente getTipoAmbiente() {
        return this.tipoAmbiente;
    }

    @Override
    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    @Override
    public TipoCte getTipoCte() {
        return this.tipoCte;
    }

    @Override
    public void setTipoCte(TipoCte tipoCte) {
        this.tipoCte = tipoCte;
    }

    @Override
    public Integer getProcessoEmissao() {
        return this.processoEmissao;
    }

    @Override
    public void setProcessoEmissao(Integer processoEmissao) {
        this.processoEmissao = processoEmissao;
    }

    @Override
    public String getVersaoAplicativo() {
        return this.versaoAplicativo;
    }

    @Override
    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    /**
     * there is no field behind this property: the getter always returns null and the setter below
     * drops its argument
     */
    @Override
    public Integer getGlobalizado() {
        return null;
    }

    @Override
    public void setGlobalizado(Integer integer) {

    }

    @Override
    public String getCodigoMunicipioEnvio() {
        return this.codigoMunicipioEnvio;
    }

    @Override
    public void setCodigoMunicipioEnvio(String codigoMunicipioEnvio) {
        this.codigoMunicipioEnvio = codigoMunicipioEnvio;
    }

    @Override
    public String getDescricaoMunicipioEnvio() {
        return this.descricaoMunicipioEnvio;
    }

    @Override
    public void setDescricaoMunicipioEnvio(String descricaoMunicipioEnvio) {
        this.descricaoMunicipioEnvio = descricaoMunicipioEnvio;
    }

    @Override
    public String getUfEnvio() {
        return this.ufEnvio;
    }

    @Override
    public void setUfEnvio(String ufEnvio) {
        this.ufEnvio = ufEnvio;
    }

    @Override
    public ModalConhecimento getModal() {
        return this.modal;
    }

    @Override
    public void setModal(ModalConhecimento modal) {
        this.modal = modal;
    }

    @Override
    public TipoServico getTipoServico() {
        return this.tipoServico;
    }

    @Override
    public void setTipoServico(TipoServico tipoServico) {
        this.tipoServico = tipoServico;
    }

    /**
     * only ufInicio is stored for the trip start, so the start municipality code and description
     * always read as null and their setters discard input
     */
    @Override
    public String getCodigoMunicipioInicio() {
        return null;
    }

    @Override
    public void setCodigoMunicipioInicio(String s) {

    }

    @Override
    public String getDescricaoMunicipioInicio() {
        return null;
    }

    @Override
    public void setDescricaoMunicipioInicio(String s) {

    }

    @Override
    public String getUfInicio() {
        return this.ufInicio;
    }

    @Override
    public void setUfInicio(String ufInicio) {
        this.ufInicio = ufInicio;
    }

    /**
     * the same holds for the trip end: only ufFim has a field, and these two properties always
     * return null
     */
    @Override
    public String getCodigoMunicipioFim() {
        return null;
    }

    @Override
    public void setCodigoMunicipioFim(String s) {

    }

    @Override
    public String getDescricaoMunicipioFim() {
        return null;
    }

    @Override
    public void setDescricaoMunicipioFim(String s) {

    }

    @Override
    public String getUfFim() {
        return this.ufFim;
    }

    @Override
    public void setUfFim(String ufFim) {
        this.ufFim = ufFim;
    }

    @Override
    public Integer getRetira() {
        return this.retira;
    }

    @Override
    public void setRetira(Integer retira) {
        this.retira = retira;
    }

    @Override
    public String getDetalhesRetira() {
        return this.detalhesRetira;
    }

    @Override
    public void setDetalhesRetira(String detalhesRetira) {
        this.detalhesRetira = detalhesRetira;
    }

    /**
     * taxpayer type has no field here, so a value passed to the setter below is lost and the
     * getter returns null
     */
    @Override
    public TipoContribuinte getTipoContribuinte() {
        return null;
    }

    @Override
    public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {

    }

    /**
     * both taker variants have no field in this class, so neither toma3 nor toma4 is read from or
     * written to XML through it
     */
    @Override
    public Tomador3CTe getTomador3() {
        return null;
    }

    @Override
    public void setTomador3(Tomador3CTe tomador3) {

    }

    @Override
    public Tomador4CTe getTomador4() {
        return null;
    }

    @Override
    public void setTomador4(Tomador4CTe tomador4) {

    }

    @Override
    public LocalDateTime getDataHoraContingencia() {
        return this.dataHoraContingencia;
    }

    @Override
    public void setDataHoraContingencia(LocalDateTime dataHoraContingencia) {
        this.dataHoraContingencia = dataHoraContingencia;
    }

    @Override
    public String getJustificativaContingencia() {
        return this.justificativaContingencia;
    }

    @Override
    public void setJustificativaContingencia(String justificativaContingencia) {
        this.justificativaContingencia = justificativaContingencia;
    }
}
