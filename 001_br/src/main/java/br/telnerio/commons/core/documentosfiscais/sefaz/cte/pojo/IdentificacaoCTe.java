/*
 * Maps the ide element of a full CT-e as an XStream bean. Each field carries the element name it
 * is bound to, enums go through XStreamEnumConverter, and the two timestamps go through
 * XStreamLocalDateTimeConverter. Because the class implements IdentificacaoCTeInterface, code
 * written against that interface fills and reads it with the same calls. The accessors only read
 * or write their field, with no checks, defaults or derived values. Keeping related fields
 * consistent, such as the parts of the access key or the contingency pair, is therefore the
 * caller's job.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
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
 * Maps the ide element of the full CT-e layout. Fields are written in declaration order and null
 * fields produce no element.
 */
@XStreamAlias("ide")
public class IdentificacaoCTe implements IdentificacaoCTeInterface {

    /**
     * A String rather than a number, so a code with a leading zero survives a round trip; an
     * Integer would drop that zero.
     */
    @XStreamAlias("cUF")
    private String ufEmitente;

    /**
     * The field name differs from the element it binds to (cCT), so match XML to code by the
     * alias, not by the name.
     */
    @XStreamAlias("cCT")
    private String idCte;

    /**
     * CFOP is free text here; nothing checks its length or digits.
     */
    @XStreamAlias("CFOP")
    private String codigoCfop;

    @XStreamAlias("natOp")
    private String naturezaOperacao;

    @XStreamAlias("mod")
    private String modelo;

    /**
     * Series and number are Strings, so any zero padding the caller writes is kept in the XML as
     * given.
     */
    @XStreamAlias("serie")
    private String serie;

    @XStreamAlias("nCT")
    private String numeroConhecimento;

    /**
     * LocalDateTime holds no zone or offset, so any offset in the written dhEmi text can only come
     * from XStreamLocalDateTimeConverter; dhCont uses the same converter.
     */
    @XStreamAlias("dhEmi")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataHoraEmissao;

    /**
     * The print format is an enum converted by XStreamEnumConverter, while tpEmis below is plain
     * text that accepts any value.
     */
    @XStreamAlias("tpImp")
    @XStreamConverter(XStreamEnumConverter.class)
    private FormatoImpressaoDACTE formatoImpressao;

    @XStreamAlias("tpEmis")
    private String formaEmissao;

    /**
     * The check digit is stored, not computed; changing the other key parts here does not update
     * it.
     */
    @XStreamAlias("cDV")
    private String digitoVerificador;

    /**
     * TipoAmbiente comes from the shared common enums package, so this element and other
     * documents' environment fields use the same constants.
     */
    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;

    @XStreamAlias("tpCTe")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoCte tipoCte;

    /**
     * Boxed Integer, so unset and zero stay distinct.
     */
    @XStreamAlias("procEmi")
    private Integer processoEmissao;

    @XStreamAlias("verProc")
    private String versaoAplicativo;

    /**
     * Boxed Integer like procEmi; the class does not tie this flag to any other field.
     */
    @XStreamAlias("indGlobalizado")
    private Integer globalizado;

    /**
     * The sending municipality is held as code, name and UF in three fields. The same triple
     * pattern repeats for the start and end of the service, and none of the three is checked
     * against the others.
     */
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

    @XStreamAlias("cMunIni")
    private String codigoMunicipioInicio;

    @XStreamAlias("xMunIni")
    private String descricaoMunicipioInicio;

    @XStreamAlias("UFIni")
    private String ufInicio;

    @XStreamAlias("cMunFim")
    private String codigoMunicipioFim;

    @XStreamAlias("xMunFim")
    private String descricaoMunicipioFim;

    @XStreamAlias("UFFim")
    private String ufFim;

    /**
     * Integer flag, with the free-text detail in xDetRetira; neither field requires the other.
     */
    @XStreamAlias("retira")
    private Integer retira;

    @XStreamAlias("xDetRetira")
    private String detalhesRetira;

    /**
     * The taker's IE indicator reuses the TipoContribuinte enum from the NF-e enums package,
     * converted by XStreamEnumConverter.
     */
    @XStreamAlias("indIEToma")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoContribuinte tipoContribuinte;

    /**
     * toma3 and toma4 are separate fields. The class does not enforce which one is set, so
     * choosing between them rests on the caller.
     */
    @XStreamAlias("toma3")
    private Tomador3CTe tomador3;

    @XStreamAlias("toma4")
    private Tomador4CTe tomador4;

    /**
     * The contingency time and its justification are set independently; setting one leaves the
     * other untouched.
     */
    @XStreamAlias("dhCont")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataHoraContingencia;

    @XStreamAlias("xJust")
    private String justificativaContingencia;

    /**
     * From here each method overrides IdentificacaoCTeInterface; getters return the stored
     * reference and setters replace it, so enums, LocalDateTime and the taker objects are shared
     * with the caller.
     */
    @Override
    public String getUfEmitente() {
        return ufEmitente;
    }

    @Override
    public void setUfEmitente(String ufEmitente) {
        this.ufEmitente = ufEmitente;
    }

    @Override
    public String getIdCte() {
        return idCte;
    }

    /**
     * Sets the value written as cCT, despite the method name.
     */
    @Override
    public void setIdCte(String idCte) {
        this.idCte = idCte;
    }

    @Override
    public String getCodigoCfop() {
        return codigoCfop;
    }

    @Override
    public void setCodigoCfop(String codigoCfop) {
        this.codigoCfop = codigoCfop;
    }

    @Override
    public String getNaturezaOperacao() {
        return naturezaOperacao;
    }

    @Override
    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    @Override
    public String getModelo() {
        return modelo;
    }

    @Override
    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    @Override
    public String getSerie() {
        return serie;
    }

    @Override
    public void setSerie(String serie) {
        this.serie = serie;
    }

    @Override
    public String getNumeroConhecimento() {
        return numeroConhecimento;
    }

    @Override
    public void setNumeroConhecimento(String numeroConhecimento) {
        this.numeroConhecimento = numeroConhecimento;
    }

    @Override
    public LocalDateTime getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    @Override
    public void setDataHoraEmissao(LocalDateTime dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    @Override
    public FormatoImpressaoDACTE getFormatoImpressao() {
        return formatoImpressao;
    }

    @Override
    public void setFormatoImpressao(FormatoImpressaoDACTE formatoImpressao) {
        this.formatoImpressao = formatoImpressao;
    }

    @Override
    public String getFormaEmissao() {
        return formaEmissao;
    }

    @Override
    public void setFormaEmissao(String formaEmissao) {
        this.formaEmissao = formaEmissao;
    }

    @Override
    public String getDigitoVerificador() {
        return digitoVerificador;
    }

    /**
     * Only stores the digit; keeping it consistent with the rest of the key is up to the caller.
     */
    @Override
    public void setDigitoVerificador(String digitoVerificador) {
        this.digitoVerificador = digitoVerificador;
    }

    @Override
    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }

    @Override
    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    @Override
    public TipoCte getTipoCte() {
        return tipoCte;
    }

    @Override
    public void setTipoCte(TipoCte tipoCte) {
        this.tipoCte = tipoCte;
    }

    @Override
    public Integer getProcessoEmissao() {
        return processoEmissao;
    }

    @Override
    public void setProcessoEmissao(Integer processoEmissao) {
        this.processoEmissao = processoEmissao;
    }

    @Override
    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    @Override
    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    @Override
    public Integer getGlobalizado() {
        return globalizado;
    }

    @Override
    public void setGlobalizado(Integer globalizado) {
        this.globalizado = globalizado;
    }

    @Override
    public String getCodigoMunicipioEnvio() {
        return codigoMunicipioEnvio;
    }

    @Override
    public void setCodigoMunicipioEnvio(String codigoMunicipioEnvio) {
        this.codigoMunicipioEnvio = codigoMunicipioEnvio;
    }

    @Override
    public String getDescricaoMunicipioEnvio() {
        return descricaoMunicipioEnvio;
    }

    @Override
    public void setDescricaoMunicipioEnvio(String descricaoMunicipioEnvio) {
        this.descricaoMunicipioEnvio = descricaoMunicipioEnvio;
    }

    @Override
    public String getUfEnvio() {
        return ufEnvio;
    }

    @Override
    public void setUfEnvio(String ufEnvio) {
        this.ufEnvio = ufEnvio;
    }

    @Override
    public ModalConhecimento getModal() {
        return modal;
    }

    @Override
    public void setModal(ModalConhecimento modal) {
        this.modal = modal;
    }

    @Override
    public TipoServico getTipoServico() {
        return tipoServico;
    }

    @Override
    public void setTipoServico(TipoServico tipoServico) {
        this.tipoServico = tipoServico;
    }

    @Override
    public String getCodigoMunicipioInicio() {
        return codigoMunicipioInicio;
    }

    @Override
    public void setCodigoMunicipioInicio(String codigoMunicipioInicio) {
        this.codigoMunicipioInicio = codigoMunicipioInicio;
    }

    @Override
    public String getDescricaoMunicipioInicio() {
        return descricaoMunicipioInicio;
    }

    @Override
    public void setDescricaoMunicipioInicio(String descricaoMunicipioInicio) {
        this.descricaoMunicipioInicio = descricaoMunicipioInicio;
    }

    @Override
    public String getUfInicio() {
        return ufInicio;
    }

    @Override
    public void setUfInicio(String ufInicio) {
        this.ufInicio = ufInicio;
    }

    @Override
    public String getCodigoMunicipioFim() {
        return codigoMunicipioFim;
    }

    @Override
    public void setCodigoMunicipioFim(String codigoMunicipioFim) {
        this.codigoMunicipioFim = codigoMunicipioFim;
    }

    @Override
    public String getDescricaoMunicipioFim() {
        return descricaoMunicipioFim;
    }

    @Override
    public void setDescricaoMunicipioFim(String descricaoMunicipioFim) {
        this.descricaoMunicipioFim = descricaoMunicipioFim;
    }

    @Override
    public String getUfFim() {
        return ufFim;
    }

    @Override
    public void setUfFim(String ufFim) {
        this.ufFim = ufFim;
    }

    @Override
    public Integer getRetira() {
        return retira;
    }

    @Override
    public void setRetira(Integer retira) {
        this.retira = retira;
    }

    @Override
    public String getDetalhesRetira() {
        return detalhesRetira;
    }

    @Override
    public void setDetalhesRetira(String detalhesRetira) {
        this.detalhesRetira = detalhesRetira;
    }

    @Override
    public TipoContribuinte getTipoContribuinte() {
        return tipoContribuinte;
    }

    @Override
    public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
        this.tipoContribuinte = tipoContribuinte;
    }

    @Override
    public Tomador3CTe getTomador3() {
        return tomador3;
    }

    /**
     * Setting tomador3 does not clear tomador4, and the reverse is also true.
     */
    @Override
    public void setTomador3(Tomador3CTe tomador3) {
        this.tomador3 = tomador3;
    }

    @Override
    public Tomador4CTe getTomador4() {
        return tomador4;
    }

    @Override
    public void setTomador4(Tomador4CTe tomador4) {
        this.tomador4 = tomador4;
    }

    @Override
    public LocalDateTime getDataHoraContingencia() {
        return dataHoraContingencia;
    }

    /**
     * No check that dhCont follows dhEmi or that xJust is filled alongside it.
     */
    @Override
    public void setDataHoraContingencia(LocalDateTime dataHoraContingencia) {
        this.dataHoraContingencia = dataHoraContingencia;
    }

    @Override
    public String getJustificativaContingencia() {
        return justificativaContingencia;
    }

    @Override
    public void setJustificativaContingencia(String justificativaContingencia) {
        this.justificativaContingencia = justificativaContingencia;
    }
}
