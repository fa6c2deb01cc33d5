/*
 * Holds one sale returned by a reconciliation provider. It carries sale, forecast and cancellation
 * dates, operator and brand ids, payment-form and capture-mode codes, NSU and authorization, and
 * gross, fee and net amounts. It also holds instalments, a financial status, bank account data and
 * the raw JSON text. Compared with RetornoPagamentoConciliadora, it has no payment date,
 * debit-adjustment flag or advance-payment fees, and it names its ERP reference idErp instead of
 * idVendaErp. All members are plain accessors with no validation or derived values.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento;

import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusFinanceiroConciliacao;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Every field is an object type, so each one is null until its setter runs, and no constructor
 * takes initial values.
 */
public class RetornoVendaConciliadora {
    private Long idRecebimentoConciliadora;
    /**
     * Stored as a String while the provider-side ids are Long, matching the List<String> that
     * IConciliacaoRecebimento.excluirVendasSistema takes.
     */
    private String idErp;
    private LocalDate dataVenda;
    private LocalDate dataPrevisao;
    private LocalDate dataCancelamento;
    private Long idOperadora;
    private Long idBandeira;
    private Integer codigoFormaPagamento;
    private Integer codigoMeioCaptura;
    private String nsu;
    private String autorizacao;
    /**
     * The gross, fee, tariff and net amounts are stored independently; nothing here computes
     * valorLiquido from the others or checks that they agree.
     */
    private BigDecimal valorBruto;
    private BigDecimal taxaPercentual;
    private BigDecimal valorTaxa;
    private BigDecimal tarifaTransacao;
    private BigDecimal valorLiquido;
    /**
     * parcela and totalParcelas are independent Integers, and no check keeps parcela within
     * 1..totalParcelas.
     */
    private Integer parcela;
    private Integer totalParcelas;
    private String observacoes;
    /**
     * Enum status set by whoever builds the record; only the sale record carries one, the payment
     * record has none.
     */
    private StatusFinanceiroConciliacao statusFinanceiro;
    private String codigoBanco;
    private String agencia;
    private String conta;
    /**
     * Plain text with no parsing here; converterVendaDeJson in IConciliacaoRecebimento is the
     * declared route from JSON to this type.
     */
    private String jsonOriginal;

    public Long getIdRecebimentoConciliadora() {
        return idRecebimentoConciliadora;
    }

    public void setIdRecebimentoConciliadora(Long idRecebimentoConciliadora) {
        this.idRecebimentoConciliadora = idRecebimentoConciliadora;
    }

    public String getIdErp() {
        return idErp;
    }

    public void setIdErp(String idErp) {
        this.idErp = idErp;
    }

    public LocalDate getDataVenda() {
        return dataVenda;
    }

    public void setDataVenda(LocalDate dataVenda) {
        this.dataVenda = dataVenda;
    }

    public LocalDate getDataPrevisao() {
        return dataPrevisao;
    }

    public void setDataPrevisao(LocalDate dataPrevisao) {
        this.dataPrevisao = dataPrevisao;
    }

    public LocalDate getDataCancelamento() {
        return dataCancelamento;
    }

    public void setDataCancelamento(LocalDate dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }

    public Long getIdOperadora() {
        return idOperadora;
    }

    public void setIdOperadora(Long idOperadora) {
        this.idOperadora = idOperadora;
    }

    public Long getIdBandeira() {
        return idBandeira;
    }

    public void setIdBandeira(Long idBandeira) {
        this.idBandeira = idBandeira;
    }

    public Integer getCodigoFormaPagamento() {
        return codigoFormaPagamento;
    }

    public void setCodigoFormaPagamento(Integer codigoFormaPagamento) {
        this.codigoFormaPagamento = codigoFormaPagamento;
    }

    public Integer getCodigoMeioCaptura() {
        return codigoMeioCaptura;
    }

    public void setCodigoMeioCaptura(Integer codigoMeioCaptura) {
        this.codigoMeioCaptura = codigoMeioCaptura;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getAutorizacao() {
        return autorizacao;
    }

    public void setAutorizacao(String autorizacao) {
        this.autorizacao = autorizacao;
    }

    public BigDecimal getValorBruto() {
        return valorBruto;
    }

    public void setValorBruto(BigDecimal valorBruto) {
        this.valorBruto = valorBruto;
    }

    public BigDecimal getTaxaPercentual() {
        return taxaPercentual;
    }

    public void setTaxaPercentual(BigDecimal taxaPercentual) {
        this.taxaPercentual = taxaPercentual;
    }

    public BigDecimal getValorTaxa() {
        return valorTaxa;
    }

    public void setValorTaxa(BigDecimal valorTaxa) {
        this.valorTaxa = valorTaxa;
    }

    public BigDecimal getTarifaTransacao() {
        return tarifaTransacao;
    }

    public void setTarifaTransacao(BigDecimal tarifaTransacao) {
        this.tarifaTransacao = tarifaTransacao;
    }

    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public Integer getParcela() {
        return parcela;
    }

    public void setParcela(Integer parcela) {
        this.parcela = parcela;
    }

    public Integer getTotalParcelas() {
        return totalParcelas;
    }

    public void setTotalParcelas(Integer totalParcelas) {
        this.totalParcelas = totalParcelas;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public StatusFinanceiroConciliacao getStatusFinanceiro() {
        return statusFinanceiro;
    }

    public void setStatusFinanceiro(StatusFinanceiroConciliacao statusFinanceiro) {
        this.statusFinanceiro = statusFinanceiro;
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getJsonOriginal() {
        return jsonOriginal;
    }

    public void setJsonOriginal(String jsonOriginal) {
        this.jsonOriginal = jsonOriginal;
    }
}
