/*
 * Holds one card-sale record that Jackson reads from snake_case JSON. It is identified by document
 * and transaction id and carries timestamp, acquirer, brand, installment count, gross and net
 * amounts, fee, statuses and a divergence flag. It is a plain data carrier whose methods are all
 * getters and setters with no checks or derived values. It implements Serializable so instances
 * can go through standard Java serialization.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

public class VendaDestaxa implements Serializable {

    @JsonProperty("document")
    private String documento;

    @JsonProperty("transaction_id")
    private String idTransacao;

    /**
     * Kept as the raw string from the JSON; nothing here parses the date, so any format checks are
     * left to callers.
     */
    @JsonProperty("transaction_timestamp")
    private String dataHoraTransacao;

    @JsonProperty("acquirer")
    private String adquirente;

    @JsonProperty("brand")
    private String bandeira;

    @JsonProperty("card_funding")
    private String financiamentoCartao;

    /**
     * Total installment count of the sale, whereas the payment record holds one installment number
     * plus a total.
     */
    @JsonProperty("installments")
    private Integer parcelas;

    /**
     * Gross and net amounts are stored separately; the class never checks that gross minus the fee
     * equals net.
     */
    @JsonProperty("gross_amount")
    private BigDecimal valorBruto;

    @JsonProperty("net_amount")
    private BigDecimal valorLiquido;

    @JsonProperty("actual_fee")
    private BigDecimal taxaEfetiva;

    /**
     * A Long here, while the payment record maps "usn" as a String, so a non-numeric usn in the
     * JSON fails Jackson mapping for this type.
     */
    @JsonProperty("usn")
    private Long usn;

    @JsonProperty("auth_code")
    private String codigoAutorizacao;

    /**
     * Two separate statuses are kept, this one from "dtx_status" and statusAdquirente from
     * "status_acquirer"; neither is interpreted here.
     */
    @JsonProperty("dtx_status")
    private String statusDtx;

    @JsonProperty("issue")
    private String ocorrencia;

    @JsonProperty("origin")
    private String origem;

    /**
     * A boxed Boolean, so a missing "has_divergence" key leaves null, which is distinct from an
     * explicit false.
     */
    @JsonProperty("has_divergence")
    private Boolean temDivergencia;

    @JsonProperty("status_acquirer")
    private String statusAdquirente;

    @JsonProperty("terminal")
    private String terminal;

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getIdTransacao() {
        return idTransacao;
    }

    public void setIdTransacao(String idTransacao) {
        this.idTransacao = idTransacao;
    }

    public String getDataHoraTransacao() {
        return dataHoraTransacao;
    }

    public void setDataHoraTransacao(String dataHoraTransacao) {
        this.dataHoraTransacao = dataHoraTransacao;
    }

    public String getAdquirente() {
        return adquirente;
    }

    public void setAdquirente(String adquirente) {
        this.adquirente = adquirente;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getFinanciamentoCartao() {
        return financiamentoCartao;
    }

    public void setFinanciamentoCartao(String financiamentoCartao) {
        this.financiamentoCartao = financiamentoCartao;
    }

    public Integer getParcelas() {
        return parcelas;
    }

    public void setParcelas(Integer parcelas) {
        this.parcelas = parcelas;
    }

    public BigDecimal getValorBruto() {
        return valorBruto;
    }

    public void setValorBruto(BigDecimal valorBruto) {
        this.valorBruto = valorBruto;
    }

    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public BigDecimal getTaxaEfetiva() {
        return taxaEfetiva;
    }

    public void setTaxaEfetiva(BigDecimal taxaEfetiva) {
        this.taxaEfetiva = taxaEfetiva;
    }

    public Long getUsn() {
        return usn;
    }

    public void setUsn(Long usn) {
        this.usn = usn;
    }

    public String getCodigoAutorizacao() {
        return codigoAutorizacao;
    }

    public void setCodigoAutorizacao(String codigoAutorizacao) {
        this.codigoAutorizacao = codigoAutorizacao;
    }

    public String getStatusDtx() {
        return statusDtx;
    }

    public void setStatusDtx(String statusDtx) {
        this.statusDtx = statusDtx;
    }

    public String getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(String ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public Boolean getTemDivergencia() {
        return temDivergencia;
    }

    public void setTemDivergencia(Boolean temDivergencia) {
        this.temDivergencia = temDivergencia;
    }

    public String getStatusAdquirente() {
        return statusAdquirente;
    }

    public void setStatusAdquirente(String statusAdquirente) {
        this.statusAdquirente = statusAdquirente;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
