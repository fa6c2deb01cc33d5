/*
 * Holds an InfNfse body for XStream: an Id attribute, number, verification code, dates, tax
 * settings, and the service, provider, taker, intermediary, issuing body and construction data.
 * With no field aliases, each field name here is the element name, while nested types such as
 * TcDadosServico1 and TcDadosTomador1 give their own children tc:-prefixed names, so one document
 * mixes both styles. Dates and the credit value pass through custom XStream converters that fix
 * their text form; every other scalar stays a string as received. The class only stores values; no
 * field is checked or derived from another.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcIdentificacaoOrgaoGerador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateAnoMesConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@XStreamAlias("InfNfse")
public class TcInfNfse1 {

    /**
     * Serialized as the Id attribute of InfNfse; the getter and setter use the field directly,
     * with no checks.
     */
    @XStreamAsAttribute
    private String Id;

    /**
     * The number is kept as text, so leading zeros and the exact digits survive a read and a
     * write.
     */
    private String Numero;

    private String CodigoVerificacao;

    /**
     * The issue timestamp is parsed and written by XStreamLocalDateTimeConverter2, the converter
     * TcInfConfirmacaoCancelamento1 also uses, so both share one date-time format.
     */
    @XStreamConverter(value = XStreamLocalDateTimeConverter2.class)
    private LocalDateTime DataEmissao;

    /**
     * RPS identification uses the shared parent-package type, not a type with a 1 suffix.
     */
    private TcIdentificacaoRps IdentificacaoRps;

    /**
     * Holds only a date through XStreamLocalDateConverter, unlike DataEmissao, which also carries
     * a time.
     */
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate DataEmissaoRps;

    /**
     * NaturezaOperacao, RegimeEspecialTributacao, OptanteSimplesNacional and IncentivadorCultural
     * are kept as raw strings; nothing here maps them to enums or booleans, so any value read is
     * stored unchanged.
     */
    private String NaturezaOperacao;

    private String RegimeEspecialTributacao;

    private String OptanteSimplesNacional;

    private String IncentivadorCultural;

    /**
     * Also a LocalDate, but read and written with XStreamLocalDateAnoMesConverter instead of the
     * converter DataEmissaoRps uses, so the two fields can have different text forms.
     */
    @XStreamConverter(value = XStreamLocalDateAnoMesConverter.class)
    private LocalDate Competencia;

    /**
     * Holds the replaced Nfse's reference as plain text, not as a TcIdentificacaoNfse1.
     */
    private String NfseSubstituida;

    private String OutrasInformacoes;

    /**
     * The element is named Servico, but the children inside it carry tc: names from
     * TcDadosServico1's aliases.
     */
    private TcDadosServico1 Servico;

    /**
     * XStreamBigDecimalComPontoConverter sets the text form. Because BigDecimal.equals also
     * compares scale, 10.50 and 10.5 are not equal; use compareTo for amounts.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCredito;

    /**
     * TcDadosPrestador1 has no field aliases, so its children such as RazaoSocial are unprefixed,
     * while TomadorServico's children are tc:-prefixed.
     */
    private TcDadosPrestador1 PrestadorServico;

    private TcDadosTomador1 TomadorServico;

    private TcIdentificacaoIntermediarioServico1 IntermediarioServico;

    /**
     * OrgaoGerador and ConstrucaoCivil use shared parent-package types, so their XML mapping is
     * defined in those types rather than in this package.
     */
    private TcIdentificacaoOrgaoGerador OrgaoGerador;

    private TcDadosConstrucaoCivil ConstrucaoCivil;

    /**
     * @return the id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        Id = id;
    }

    /**
     * @return the numero
     */
    public String getNumero() {
        return Numero;
    }

    /**
     * @param numero
     *            the numero to set
     */
    public void setNumero(String numero) {
        this.Numero = numero;
    }

    /**
     * @return the codigoVerificacao
     */
    public String getCodigoVerificacao() {
        return CodigoVerificacao;
    }

    /**
     * @param codigoVerificacao
     *            the codigoVerificacao to set
     */
    public void setCodigoVerificacao(String codigoVerificacao) {
        this.CodigoVerificacao = codigoVerificacao;
    }

    /**
     * @return the dataEmissao
     */
    public LocalDateTime getDataEmissao() {
        return DataEmissao;
    }

    /**
     * @param dataEmissao
     *            the dataEmissao to set
     */
    public void setDataEmissao(LocalDateTime dataEmissao) {
        this.DataEmissao = dataEmissao;
    }

    /**
     * @return the identificacaoRps
     */
    public TcIdentificacaoRps getIdentificacaoRps() {
        return IdentificacaoRps;
    }

    /**
     * @param rps
     *            the identificacaoRps to set
     */
    public void setIdentificacaoRps(TcIdentificacaoRps rps) {
        this.IdentificacaoRps = rps;
    }

    /**
     * @return the dataEmissaoRps
     */
    public LocalDate getDataEmissaoRps() {
        return DataEmissaoRps;
    }

    /**
     * @param dataEmissaoRps
     *            the dataEmissaoRps to set
     */
    public void setDataEmissaoRps(LocalDate dataEmissaoRps) {
        this.DataEmissaoRps = dataEmissaoRps;
    }

    /**
     * @return the naturezaOperacao
     */
    public String getNaturezaOperacao() {
        return NaturezaOperacao;
    }

    /**
     * @param naturezaOperacao
     *            the naturezaOperacao to set
     */
    public void setNaturezaOperacao(String naturezaOperacao) {
        this.NaturezaOperacao = naturezaOperacao;
    }

    /**
     * @return the regimeEspecialTributacao
     */
    public String getRegimeEspecialTributacao() {
        return RegimeEspecialTributacao;
    }

    /**
     * @param regimeEspecialTributacao
     *            the regimeEspecialTributacao to set
     */
    public void setRegimeEspecialTributacao(String regimeEspecialTributacao) {
        this.RegimeEspecialTributacao = regimeEspecialTributacao;
    }

    /**
     * @return the optanteSimplesNacional
     */
    public String getOptanteSimplesNacional() {
        return OptanteSimplesNacional;
    }

    /**
     * @param optanteSimplesNacional
     *            the optanteSimplesNacional to set
     */
    public void setOptanteSimplesNacional(String optanteSimplesNacional) {
        this.OptanteSimplesNacional = optanteSimplesNacional;
    }

    /**
     * @return the incentivadorCultural
     */
    public String getIncentivadorCultural() {
        return IncentivadorCultural;
    }

    /**
     * @param incentivadorCultural
     *            the incentivadorCultural to set
     */
    public void setIncentivadorCultural(String incentivadorCultural) {
        this.IncentivadorCultural = incentivadorCultural;
    }

    /**
     * @return the competencia
     */
    public LocalDate getCompetencia() {
        return Competencia;
    }

    /**
     * @param competencia
     *            the competencia to set
     */
    public void setCompetencia(LocalDate competencia) {
        this.Competencia = competencia;
    }

    /**
     * @return the nfseSubstituida
     */
    public String getNfseSubstituida() {
        return NfseSubstituida;
    }

    /**
     * @param nfseSubstituida
     *            the nfseSubstituida to set
     */
    public void setNfseSubstituida(String nfseSubstituida) {
        this.NfseSubstituida = nfseSubstituida;
    }

    /**
     * @return the outrasInformacoes
     */
    public String getOutrasInformacoes() {
        return OutrasInformacoes;
    }

    /**
     * @param outrasInformacoes
     *            the outrasInformacoes to set
     */
    public void setOutrasInformacoes(String outrasInformacoes) {
        this.OutrasInformacoes = outrasInformacoes;
    }

    /**
     * @return the servico
     */
    public TcDadosServico1 getServico() {
        return Servico;
    }

    /**
     * @param servico
     *            the servico to set
     */
    public void setServico(TcDadosServico1 servico) {
        this.Servico = servico;
    }

    /**
     * @return the valorCredito
     */
    public BigDecimal getValorCredito() {
        return ValorCredito;
    }

    /**
     * @param valorCredito
     *            the valorCredito to set
     */
    public void setValorCredito(BigDecimal valorCredito) {
        // Stores the reference as given, with no copy or rounding applied here.
        this.ValorCredito = valorCredito;
    }

    /**
     * @return the prestadorServico
     */
    public TcDadosPrestador1 getPrestadorServico() {
        return PrestadorServico;
    }

    /**
     * @param prestadorServico
     *            the prestadorServico to set
     */
    public void setPrestadorServico(TcDadosPrestador1 prestadorServico) {
        this.PrestadorServico = prestadorServico;
    }

    /**
     * @return the tomadorServico
     */
    public TcDadosTomador1 getTomadorServico() {
        return TomadorServico;
    }

    /**
     * @param tomadorServico
     *            the tomadorServico to set
     */
    public void setTomadorServico(TcDadosTomador1 tomadorServico) {
        this.TomadorServico = tomadorServico;
    }

    /**
     * @return the intermediarioServico
     */
    public TcIdentificacaoIntermediarioServico1 getIntermediarioServico() {
        return IntermediarioServico;
    }

    /**
     * @param servico
     *            the intermediarioServico to set
     */
    public void setIntermediarioServico(TcIdentificacaoIntermediarioServico1 servico) {
        // Leave this null when there is no intermediary; XStream writes no element for a null
        // field.
        this.IntermediarioServico = servico;
    }

    /**
     * @return the orgaoGerador
     */
    public TcIdentificacaoOrgaoGerador getOrgaoGerador() {
        return OrgaoGerador;
    }

    /**
     * @param gerador
     *            the orgaoGerador to set
     */
    public void setOrgaoGerador(TcIdentificacaoOrgaoGerador gerador) {
        this.OrgaoGerador = gerador;
    }

    /**
     * @return the construcaoCivil
     */
    public TcDadosConstrucaoCivil getConstrucaoCivil() {
        return ConstrucaoCivil;
    }

    /**
     * @param civil
     *            the construcaoCivil to set
     */
    public void setConstrucaoCivil(TcDadosConstrucaoCivil civil) {
        this.ConstrucaoCivil = civil;
    }


}
