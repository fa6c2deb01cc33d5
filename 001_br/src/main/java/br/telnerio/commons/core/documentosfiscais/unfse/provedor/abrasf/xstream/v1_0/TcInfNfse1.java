/*
 * XStream mapping bean for the full data of an issued fiscal service document, and the root of the
 * object graph built from the response XML. The Servico, PrestadorServico, TomadorServico and
 * IntermediarioServico fields point to the v1_0 beans in this package. The RPS identification and
 * the issuing body instead use types from the parent package. The dates and the credit value each
 * have their own converter, and every other value is kept as raw text. The getters and setters
 * only store and return references, with no validation, copying or defaulting.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoOrgaoGerador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@SuppressWarnings("all")
@XStreamAlias("InfNfse")
public class TcInfNfse1 {

    /**
     * Written as an XML attribute on the InfNfse element, not as a child element, so it belongs to
     * the opening tag.
     */
    @XStreamAsAttribute
    private String Id;
    private String Numero;
    private String CodigoVerificacao;
    /**
     * The issue timestamp has both date and time, while DataEmissaoRps and Competencia below use a
     * date-only converter. Mixing up the types or converters would break parsing of those tags.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter2.class)
    private LocalDateTime DataEmissao;
    /**
     * Uses the TcIdentificacaoRps class from the parent package, not a v1_0 class, so the same RPS
     * mapping is used here.
     */
    private TcIdentificacaoRps IdentificacaoRps;
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate DataEmissaoRps;
    private String NaturezaOperacao;
    private String RegimeEspecialTributacao;
    /**
     * These indicator codes are kept as strings and never converted, so any text the XML carries
     * is accepted and returned exactly as read.
     */
    private String OptanteSimplesNacional;
    private String IncentivadorCultural;
    /**
     * The competence period is stored as a full LocalDate, and its text form is handled by
     * XStreamLocalDateConverter.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate Competencia;
    private String NfseSubstituida;
    private String OutrasInformacoes;
    /**
     * The service data, including its implicit ItensServico list, is read and written by the
     * nested TcDadosServico1 mapping.
     */
    private TcDadosServico1 Servico;
    /**
     * The credit value is a BigDecimal so no binary rounding occurs. Its text form is set by
     * XStreamBigDecimalComPontoConverter and not by XStream's default number converter.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCredito;
    /**
     * Provider and taker use the v1_0 beans, each of which nests a TcEndereco1 address and a
     * shared TcContato.
     */
    private TcDadosPrestador1 PrestadorServico;
    private TcDadosTomador1 TomadorServico;
    private TcIdentificacaoIntermediarioServico1 IntermediarioServico;
    /**
     * The issuing body type comes from the parent package, as IdentificacaoRps does.
     */
    private TcIdentificacaoOrgaoGerador OrgaoGerador;
    /**
     * The links are plain strings that are not checked or resolved here. Null values are left out
     * of the XML when it is written.
     */
    private String LinkPdf;
    private String LinkVisualizacaoNfse;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNumero() {
        return Numero;
    }

    public void setNumero(String numero) {
        Numero = numero;
    }

    public String getCodigoVerificacao() {
        return CodigoVerificacao;
    }

    public void setCodigoVerificacao(String codigoVerificacao) {
        CodigoVerificacao = codigoVerificacao;
    }

    public LocalDateTime getDataEmissao() {
        return DataEmissao;
    }

    public void setDataEmissao(LocalDateTime dataEmissao) {
        DataEmissao = dataEmissao;
    }

    public TcIdentificacaoRps getIdentificacaoRps() {
        return IdentificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
        IdentificacaoRps = identificacaoRps;
    }

    public LocalDate getDataEmissaoRps() {
        return DataEmissaoRps;
    }

    public void setDataEmissaoRps(LocalDate dataEmissaoRps) {
        DataEmissaoRps = dataEmissaoRps;
    }

    public String getNaturezaOperacao() {
        return NaturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        NaturezaOperacao = naturezaOperacao;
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

    public String getIncentivadorCultural() {
        return IncentivadorCultural;
    }

    public void setIncentivadorCultural(String incentivadorCultural) {
        IncentivadorCultural = incentivadorCultural;
    }

    public LocalDate getCompetencia() {
        return Competencia;
    }

    public void setCompetencia(LocalDate competencia) {
        Competencia = competencia;
    }

    public String getNfseSubstituida() {
        return NfseSubstituida;
    }

    public void setNfseSubstituida(String nfseSubstituida) {
        NfseSubstituida = nfseSubstituida;
    }

    public String getOutrasInformacoes() {
        return OutrasInformacoes;
    }

    public void setOutrasInformacoes(String outrasInformacoes) {
        OutrasInformacoes = outrasInformacoes;
    }

    public TcDadosServico1 getServico() {
        return Servico;
    }

    public void setServico(TcDadosServico1 servico) {
        Servico = servico;
    }

    public BigDecimal getValorCredito() {
        return ValorCredito;
    }

    public void setValorCredito(BigDecimal valorCredito) {
        ValorCredito = valorCredito;
    }

    public TcDadosPrestador1 getPrestadorServico() {
        return PrestadorServico;
    }

    public void setPrestadorServico(TcDadosPrestador1 prestadorServico) {
        PrestadorServico = prestadorServico;
    }

    public TcDadosTomador1 getTomadorServico() {
        return TomadorServico;
    }

    public void setTomadorServico(TcDadosTomador1 tomadorServico) {
        TomadorServico = tomadorServico;
    }

    public TcIdentificacaoIntermediarioServico1 getIntermediarioServico() {
        return IntermediarioServico;
    }

    public void setIntermediarioServico(TcIdentificacaoIntermediarioServico1 intermediarioServico) {
        IntermediarioServico = intermediarioServico;
    }

    public TcIdentificacaoOrgaoGerador getOrgaoGerador() {
        return OrgaoGerador;
    }

    public void setOrgaoGerador(TcIdentificacaoOrgaoGerador orgaoGerador) {
        OrgaoGerador = orgaoGerador;
    }

    public String getLinkPdf() {
        return LinkPdf;
    }

    public void setLinkPdf(String linkPdf) {
        LinkPdf = linkPdf;
    }

    public String getLinkVisualizacaoNfse() {
        return LinkVisualizacaoNfse;
    }

    public void setLinkVisualizacaoNfse(String linkVisualizacaoNfse) {
        LinkVisualizacaoNfse = linkVisualizacaoNfse;
    }

}
