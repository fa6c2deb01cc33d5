/*
 * Maps the operations block of a boleto from snake_case JSON into dates and BigDecimal amounts,
 * and adds up its four fee fields in getTotalTarifas. Jackson fills the private fields through the
 * @JsonProperty keys, and the getters and setters serve other code. The one sum is the only logic
 * here. An instance is reached through TituloBanrisul.getOperacoes.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;

public class OperacoesBanrisul {

    @JsonProperty("data_baixa")
    private LocalDate dataBaixa;

    @JsonProperty("data_pagamento")
    private LocalDate dataPagamento;

    @JsonProperty("data_credito")
    private LocalDate dataCredito;

    @JsonProperty("data_reembolso")
    private LocalDate dataReembolso;

    /**
     * Amounts are BigDecimal, which keeps decimal cents exact. valorJurosRecebido,
     * valorMultaRecebido, valorIof and the other valor fields are only carried, and
     * getTotalTarifas never reads them.
     */
    @JsonProperty("valor_juros_recebido")
    private BigDecimal valorJurosRecebido;

    @JsonProperty("valor_multa_recebido")
    private BigDecimal valorMultaRecebido;

    @JsonProperty("valor_desconto_utilizado")
    private BigDecimal valorDescontoUtilizado;

    @JsonProperty("valor_abatimento_utilizado")
    private BigDecimal valorAbatimentoUtilizado;

    @JsonProperty("valor_iof")
    private BigDecimal valorIof;

    /**
     * The four tarifa fields below are the only inputs to getTotalTarifas. A new fee field stays
     * out of the total unless it is also added to the array there.
     */
    @JsonProperty("tarifa_registro")
    private BigDecimal tarifaRegistro;

    @JsonProperty("tarifa_baixa_liquidacao")
    private BigDecimal tarifaBaixaLiquidacao;

    @JsonProperty("tarifa_interbancaria")
    private BigDecimal tarifaInterbancaria;

    @JsonProperty("tarifas_diversas")
    private BigDecimal tarifasDiversas;

    @JsonProperty("valor_pagamento")
    private BigDecimal valorPagamento;

    @JsonProperty("valor_cobrado")
    private BigDecimal valorCobrado;

    @JsonProperty("valor_creditado_debitado")
    private BigDecimal valorCreditadoDebitado;

    /**
     * Sums the magnitudes of tarifaRegistro, tarifaBaixaLiquidacao, tarifaInterbancaria and
     * tarifasDiversas, skipping any for which Util.bigDecimalNullOrZero returns true. The sum
     * starts at BigDecimal.ZERO, so when every fee is skipped the result is ZERO, not null. For
     * example, with all four passing the check, 2.50, -1.00, 0.30 and 0.20 give 2.50 + 1.00 + 0.30
     * + 0.20 = 4.00. Because it is a public getX method, Jackson also writes it as a totalTarifas
     * property when this object is serialized.
     */
    public BigDecimal getTotalTarifas() {
        BigDecimal total = BigDecimal.ZERO;
        // The array copies the four field values at call time, and their order does not change the
        // result.
        BigDecimal[] tarifas = {tarifaRegistro, tarifaBaixaLiquidacao, tarifaInterbancaria, tarifasDiversas};
        for (BigDecimal tarifa : tarifas) {
            if (!Util.bigDecimalNullOrZero(tarifa)) {
                // abs() turns a negative fee into its size, so -1.00 adds 1.00 instead of
                // subtracting it. The sum's scale becomes the largest scale among the added fees.
                total = total.add(tarifa.abs());
            }
        }
        return total;
    }

    public LocalDate getDataBaixa() {
        return dataBaixa;
    }

    public void setDataBaixa(LocalDate dataBaixa) {
        this.dataBaixa = dataBaixa;
    }

    public LocalDate getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(LocalDate dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public LocalDate getDataCredito() {
        return dataCredito;
    }

    public void setDataCredito(LocalDate dataCredito) {
        this.dataCredito = dataCredito;
    }

    public LocalDate getDataReembolso() {
        return dataReembolso;
    }

    public void setDataReembolso(LocalDate dataReembolso) {
        this.dataReembolso = dataReembolso;
    }

    public BigDecimal getValorJurosRecebido() {
        return valorJurosRecebido;
    }

    public void setValorJurosRecebido(BigDecimal valorJurosRecebido) {
        this.valorJurosRecebido = valorJurosRecebido;
    }

    public BigDecimal getValorMultaRecebido() {
        return valorMultaRecebido;
    }

    public void setValorMultaRecebido(BigDecimal valorMultaRecebido) {
        this.valorMultaRecebido = valorMultaRecebido;
    }

    public BigDecimal getValorDescontoUtilizado() {
        return valorDescontoUtilizado;
    }

    public void setValorDescontoUtilizado(BigDecimal valorDescontoUtilizado) {
        this.valorDescontoUtilizado = valorDescontoUtilizado;
    }

    public BigDecimal getValorAbatimentoUtilizado() {
        return valorAbatimentoUtilizado;
    }

    public void setValorAbatimentoUtilizado(BigDecimal valorAbatimentoUtilizado) {
        this.valorAbatimentoUtilizado = valorAbatimentoUtilizado;
    }

    public BigDecimal getValorIof() {
        return valorIof;
    }

    public void setValorIof(BigDecimal valorIof) {
        this.valorIof = valorIof;
    }

    public BigDecimal getTarifaRegistro() {
        return tarifaRegistro;
    }

    public void setTarifaRegistro(BigDecimal tarifaRegistro) {
        this.tarifaRegistro = tarifaRegistro;
    }

    public BigDecimal getTarifaBaixaLiquidacao() {
        return tarifaBaixaLiquidacao;
    }

    public void setTarifaBaixaLiquidacao(BigDecimal tarifaBaixaLiquidacao) {
        this.tarifaBaixaLiquidacao = tarifaBaixaLiquidacao;
    }

    public BigDecimal getTarifaInterbancaria() {
        return tarifaInterbancaria;
    }

    public void setTarifaInterbancaria(BigDecimal tarifaInterbancaria) {
        this.tarifaInterbancaria = tarifaInterbancaria;
    }

    public BigDecimal getTarifasDiversas() {
        return tarifasDiversas;
    }

    public void setTarifasDiversas(BigDecimal tarifasDiversas) {
        this.tarifasDiversas = tarifasDiversas;
    }

    public BigDecimal getValorPagamento() {
        return valorPagamento;
    }

    public void setValorPagamento(BigDecimal valorPagamento) {
        this.valorPagamento = valorPagamento;
    }

    public BigDecimal getValorCobrado() {
        return valorCobrado;
    }

    public void setValorCobrado(BigDecimal valorCobrado) {
        this.valorCobrado = valorCobrado;
    }

    public BigDecimal getValorCreditadoDebitado() {
        return valorCreditadoDebitado;
    }

    public void setValorCreditadoDebitado(BigDecimal valorCreditadoDebitado) {
        this.valorCreditadoDebitado = valorCreditadoDebitado;
    }

}
