/*
 * Models one service-declaration entry for XStream. The object is written as
 * InfDeclaracaoPrestacaoServico, Id goes into the opening tag, and every other field becomes a
 * child element named exactly after the field, nested objects included. Callers create the parts,
 * such as the RPS, service, provider and taker blocks, set them here, and pass the root to
 * XStream, which walks the fields recursively. Dates and amounts pass through the converters named
 * on their fields, and null references are left out of the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * The alias names the element only when this object is the one written at the top, and only after
 * the XStream instance has processed this class's annotations. When the object is nested inside
 * another, the parent's field name is used instead.
 */
@XStreamAlias("InfDeclaracaoPrestacaoServico")
public class TcInfDeclaracaoPrestacaoServicoTecnos {

    // Atributos
    @XStreamAsAttribute
    private String Id;

    // DeclaracaoPrestacaoServico
    private TcInfRps2Tecnos Rps;
    /**
     * Both date fields go through XStreamLocalDateTimeConverter instead of XStream's default
     * handling. Leaving one null drops its element, because XStream skips null fields.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime Competencia;
    private TcServicoTecnos Servico;
    private TcPrestadorTecnos Prestador;
    /**
     * Tomador and Intermediario reuse the shared version 2.02 types, so their inner layout follows
     * those classes, while the other nested parts use types from this package.
     */
    private TcDadosTomador2 Tomador;
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime DataFatoGerador;
    private TcDadosIntermediario2 Intermediario;
    private TcDadosConstrucaoCivilTecnos ConstrucaoCivil;
    /**
     * These codes are plain strings passed through as given, with no validation here, and a null
     * leaves its element out.
     */
    private String RegimeEspecialTributacao;
    private String NaturezaOperacao;
    private String OptanteSimplesNacional;
    private String IncentivoFiscal;

    /**
     * All six tax-load percentages and amounts use XStreamBigDecimalComPontoConverter, the same
     * converter the Valores block uses. Nothing in this class computes a Valor from its
     * Percentual; each value is stored exactly as set.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal PercentualCargaTributaria;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCargaTributaria;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal PercentualCargaTributariaMunicipal;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCargaTributariaMunicipal;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal PercentualCargaTributariaEstadual;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCargaTributariaEstadual;

    private String OutrasInformacoes;

    /**
     * From here the numeric fields are primitive ints, so unlike the String fields they can never
     * be absent. A fresh instance writes every one of them, for instance TipoNota as
     * <TipoNota>0</TipoNota>, until a setter gives it another value.
     */
    private int TipoNota;
    private String SiglaUF;
    private String IdCidade;
    private int EspecieDocumento;
    private int SerieTalonario;
    private int FormaPagamento;
    private int NumeroParcelas;
    private String NomeDependentesIRRF;
    private String ServicoByNomeIRRF;
    private int DeclaraTrocaEnquadramento;
    private String EnquadContribuinte;

    /**
     * Parcelamento is a nested block, and NumeroParcelas is a separate field; setting one never
     * changes the other.
     */
    private TcParcelamentoTecnos Parcelamento;

    /**
     * Leaves every reference null and every int at 0, so all state comes from the setters.
     */
    public TcInfDeclaracaoPrestacaoServicoTecnos() {

    }

    public String getId() {
        return this.Id;
    }

    public void setId(String i) {
        this.Id = i;
    }

    public TcInfRps2Tecnos getRps() {
        return this.Rps;
    }

    /**
     * Setters store the reference they receive, so changes made to a nested object after it is set
     * still show up when this object is serialized.
     */
    public void setRps(TcInfRps2Tecnos rps) {
        this.Rps = rps;
    }

    public LocalDateTime getCompetencia() {
        return this.Competencia;
    }

    public void setCompetencia(LocalDateTime competencia) {
        this.Competencia = competencia;
    }

    public TcServicoTecnos getServico() {
        return Servico;
    }

    public void setServico(TcServicoTecnos servico) {
        Servico = servico;
    }

    public TcPrestadorTecnos getPrestador() {
        return Prestador;
    }

    public void setPrestador(TcPrestadorTecnos prestador) {
        this.Prestador = prestador;
    }

    public TcDadosTomador2 getTomador() {
        return Tomador;
    }

    public void setTomador(TcDadosTomador2 tomador) {
        this.Tomador = tomador;
    }

    public TcDadosIntermediario2 getIntermediario() {
        return Intermediario;
    }

    public void setIntermediario(TcDadosIntermediario2 intermediario) {
        Intermediario = intermediario;
    }

    public TcDadosConstrucaoCivilTecnos getConstrucaoCivil() {
        return ConstrucaoCivil;
    }

    public void setConstrucaoCivil(TcDadosConstrucaoCivilTecnos construcaoCivil) {
        ConstrucaoCivil = construcaoCivil;
    }

    public String getRegimeEspecialTributacao() {
        return RegimeEspecialTributacao;
    }

    public void setRegimeEspecialTributacao(String regimeEspecialTributacao) {
        RegimeEspecialTributacao = regimeEspecialTributacao;
    }

    public String getOptanteSimplesNacional() {
        return OptanteSimplesNacional;
    }

    public void setOptanteSimplesNacional(String optanteSimplesNacional) {
        OptanteSimplesNacional = optanteSimplesNacional;
    }

    public String getIncentivoFiscal() {
        return IncentivoFiscal;
    }

    public void setIncentivoFiscal(String incentivoFiscal) {
        IncentivoFiscal = incentivoFiscal;
    }

    public String getSiglaUF() {
        return SiglaUF;
    }

    public void setSiglaUF(String siglaUF) {
        SiglaUF = siglaUF;
    }

    public String getIdCidade() {
        return IdCidade;
    }

    public void setIdCidade(String idCidade) {
        IdCidade = idCidade;
    }

    public String getNaturezaOperacao() {
        return NaturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        NaturezaOperacao = naturezaOperacao;
    }

    public BigDecimal getPercentualCargaTributaria() {
        return PercentualCargaTributaria;
    }

    public void setPercentualCargaTributaria(BigDecimal percentualCargaTributaria) {
        PercentualCargaTributaria = percentualCargaTributaria;
    }

    public BigDecimal getValorCargaTributaria() {
        return ValorCargaTributaria;
    }

    public void setValorCargaTributaria(BigDecimal valorCargaTributaria) {
        ValorCargaTributaria = valorCargaTributaria;
    }

    public BigDecimal getPercentualCargaTributariaEstadual() {
        return PercentualCargaTributariaEstadual;
    }

    public void setPercentualCargaTributariaEstadual(BigDecimal percentualCargaTributariaEstadual) {
        PercentualCargaTributariaEstadual = percentualCargaTributariaEstadual;
    }

    public BigDecimal getValorCargaTributariaEstadual() {
        return ValorCargaTributariaEstadual;
    }

    public void setValorCargaTributariaEstadual(BigDecimal valorCargaTributariaEstadual) {
        ValorCargaTributariaEstadual = valorCargaTributariaEstadual;
    }

    public BigDecimal getPercentualCargaTributariaMunicipal() {
        return PercentualCargaTributariaMunicipal;
    }

    public void setPercentualCargaTributariaMunicipal(BigDecimal percentualCargaTributariaMunicipal) {
        PercentualCargaTributariaMunicipal = percentualCargaTributariaMunicipal;
    }

    public BigDecimal getValorCargaTributariaMunicipal() {
        return ValorCargaTributariaMunicipal;
    }

    public void setValorCargaTributariaMunicipal(BigDecimal valorCargaTributariaMunicipal) {
        ValorCargaTributariaMunicipal = valorCargaTributariaMunicipal;
    }

    public int getNumeroParcelas() {
        return NumeroParcelas;
    }

    public void setNumeroParcelas(int numeroParcelas) {
        NumeroParcelas = numeroParcelas;
    }

    public LocalDateTime getDataFatoGerador() {
        return DataFatoGerador;
    }

    public void setDataFatoGerador(LocalDateTime dataFatoGerador) {
        DataFatoGerador = dataFatoGerador;
    }

    public String getOutrasInformacoes() {
        return OutrasInformacoes;
    }

    public void setOutrasInformacoes(String outrasInformacoes) {
        OutrasInformacoes = outrasInformacoes;
    }

    public int getTipoNota() {
        return TipoNota;
    }

    public void setTipoNota(int tipoNota) {
        TipoNota = tipoNota;
    }

    public int getEspecieDocumento() {
        return EspecieDocumento;
    }

    public void setEspecieDocumento(int especieDocumento) {
        EspecieDocumento = especieDocumento;
    }

    public int getSerieTalonario() {
        return SerieTalonario;
    }

    public void setSerieTalonario(int serieTalonario) {
        SerieTalonario = serieTalonario;
    }

    public int getFormaPagamento() {
        return FormaPagamento;
    }

    public void setFormaPagamento(int formaPagamento) {
        FormaPagamento = formaPagamento;
    }

    public String getNomeDependentesIRRF() {
        return NomeDependentesIRRF;
    }

    public void setNomeDependentesIRRF(String nomeDependentesIRRF) {
        NomeDependentesIRRF = nomeDependentesIRRF;
    }

    public String getServicoByNomeIRRF() {
        return ServicoByNomeIRRF;
    }

    public void setServicoByNomeIRRF(String servicoByNomeIRRF) {
        ServicoByNomeIRRF = servicoByNomeIRRF;
    }

    public int getDeclaraTrocaEnquadramento() {
        return DeclaraTrocaEnquadramento;
    }

    public void setDeclaraTrocaEnquadramento(int declaraTrocaEnquadramento) {
        DeclaraTrocaEnquadramento = declaraTrocaEnquadramento;
    }

    public String getEnquadContribuinte() {
        return EnquadContribuinte;
    }

    public void setEnquadContribuinte(String enquadContribuinte) {
        EnquadContribuinte = enquadContribuinte;
    }

    public TcParcelamentoTecnos getParcelamento() {
        return Parcelamento;
    }

    public void setParcelamento(TcParcelamentoTecnos parcelamento) {
        Parcelamento = parcelamento;
    }

}
