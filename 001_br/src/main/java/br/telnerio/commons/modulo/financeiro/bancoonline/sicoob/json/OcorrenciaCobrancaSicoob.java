/*
 * Holds one collection-movement record: a movement code and date window, client, contract and
 * title identifiers, the title's dates and amounts, settlement dates, receiving bank data and a
 * financial-operation type. The class declares no constructor, so it gets Java's default one and
 * every field starts null. Only the discount, late-charge and net-amount getters treat null
 * specially: they write BigDecimal.ZERO into the field before returning it. Reading those three
 * through their getters therefore never yields null, while every other getter can return null.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import java.math.BigDecimal;
import java.time.LocalDate;

public class OcorrenciaCobrancaSicoob {

    /**
     * A movement code plus the start and end dates of its window; nothing here checks that
     * dataInicioMovimento is on or before dataFimMovimento.
     */
    public String siglaMovimento;
    public LocalDate dataInicioMovimento;
    public LocalDate dataFimMovimento;

    /**
     * Client, contract and modality are kept as strings, so leading zeros or non-digit characters
     * pass through unchanged.
     */
    public String numeroCliente;
    public String numeroContrato;
    public String modalidade;

    /**
     * Per-title data; valorTitulo and these dates may be null, because no getter substitutes a
     * default for them.
     */
    public String numeroTitulo;
    public String seuNumero;
    public LocalDate dataVencimentoTitulo;
    public BigDecimal valorTitulo;
    public String codigoBarras;
    public LocalDate dataMovimentoEntrada;
    public LocalDate dataEmissaoDocumento;
    public LocalDate dataLimitePagamento;

    public String numeroContaCorrente;

    /**
     * Unlike the three amounts further down, these BigDecimal fields are returned as they are by
     * their getters, so callers must handle null themselves.
     */
    public BigDecimal valorTarifaMovimento;
    public BigDecimal valorAbatimento;
    public LocalDate dataMovimentoLiquidacao;
    public LocalDate dataLiquidacao;
    public LocalDate dataPrevisaoCredito;

    /**
     * Receiving bank and branch numbers, plus the operation type id and its description, are all
     * free strings with no format checks.
     */
    public String numeroBancoRecebedor;
    public String numeroAgenciaRecebedora;
    public String idTipoOpFinanceira;
    public String tipoOpFinanceira;

    /**
     * Direct reads of these public fields can still see null until the matching getter has run
     * once.
     */
    public BigDecimal valorDesconto;
    public BigDecimal valorMora;
    public BigDecimal valorLiquido;

    public String getSiglaMovimento() {
        return siglaMovimento;
    }

    public void setSiglaMovimento(String siglaMovimento) {
        this.siglaMovimento = siglaMovimento;
    }

    public LocalDate getDataInicioMovimento() {
        return dataInicioMovimento;
    }

    public void setDataInicioMovimento(LocalDate dataInicioMovimento) {
        this.dataInicioMovimento = dataInicioMovimento;
    }

    public LocalDate getDataFimMovimento() {
        return dataFimMovimento;
    }

    public void setDataFimMovimento(LocalDate dataFimMovimento) {
        this.dataFimMovimento = dataFimMovimento;
    }

    public String getNumeroCliente() {
        return numeroCliente;
    }

    public void setNumeroCliente(String numeroCliente) {
        this.numeroCliente = numeroCliente;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public String getModalidade() {
        return modalidade;
    }

    public void setModalidade(String modalidade) {
        this.modalidade = modalidade;
    }

    public String getNumeroTitulo() {
        return numeroTitulo;
    }

    public void setNumeroTitulo(String numeroTitulo) {
        this.numeroTitulo = numeroTitulo;
    }

    public String getSeuNumero() {
        return seuNumero;
    }

    public void setSeuNumero(String seuNumero) {
        this.seuNumero = seuNumero;
    }

    public LocalDate getDataVencimentoTitulo() {
        return dataVencimentoTitulo;
    }

    public void setDataVencimentoTitulo(LocalDate dataVencimentoTitulo) {
        this.dataVencimentoTitulo = dataVencimentoTitulo;
    }

    public BigDecimal getValorTitulo() {
        return valorTitulo;
    }

    public void setValorTitulo(BigDecimal valorTitulo) {
        this.valorTitulo = valorTitulo;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public LocalDate getDataMovimentoEntrada() {
        return dataMovimentoEntrada;
    }

    public void setDataMovimentoEntrada(LocalDate dataMovimentoEntrada) {
        this.dataMovimentoEntrada = dataMovimentoEntrada;
    }

    public LocalDate getDataEmissaoDocumento() {
        return dataEmissaoDocumento;
    }

    public void setDataEmissaoDocumento(LocalDate dataEmissaoDocumento) {
        this.dataEmissaoDocumento = dataEmissaoDocumento;
    }

    public LocalDate getDataLimitePagamento() {
        return dataLimitePagamento;
    }

    public void setDataLimitePagamento(LocalDate dataLimitePagamento) {
        this.dataLimitePagamento = dataLimitePagamento;
    }

    public String getNumeroContaCorrente() {
        return numeroContaCorrente;
    }

    public void setNumeroContaCorrente(String numeroContaCorrente) {
        this.numeroContaCorrente = numeroContaCorrente;
    }

    public BigDecimal getValorTarifaMovimento() {
        return valorTarifaMovimento;
    }

    public void setValorTarifaMovimento(BigDecimal valorTarifaMovimento) {
        this.valorTarifaMovimento = valorTarifaMovimento;
    }

    public BigDecimal getValorAbatimento() {
        return valorAbatimento;
    }

    public void setValorAbatimento(BigDecimal valorAbatimento) {
        this.valorAbatimento = valorAbatimento;
    }

    public LocalDate getDataMovimentoLiquidacao() {
        return dataMovimentoLiquidacao;
    }

    public void setDataMovimentoLiquidacao(LocalDate dataMovimentoLiquidacao) {
        this.dataMovimentoLiquidacao = dataMovimentoLiquidacao;
    }

    public LocalDate getDataLiquidacao() {
        return dataLiquidacao;
    }

    public void setDataLiquidacao(LocalDate dataLiquidacao) {
        this.dataLiquidacao = dataLiquidacao;
    }

    public LocalDate getDataPrevisaoCredito() {
        return dataPrevisaoCredito;
    }

    public void setDataPrevisaoCredito(LocalDate dataPrevisaoCredito) {
        this.dataPrevisaoCredito = dataPrevisaoCredito;
    }

    public String getNumeroBancoRecebedor() {
        return numeroBancoRecebedor;
    }

    public void setNumeroBancoRecebedor(String numeroBancoRecebedor) {
        this.numeroBancoRecebedor = numeroBancoRecebedor;
    }

    public String getNumeroAgenciaRecebedora() {
        return numeroAgenciaRecebedora;
    }

    public void setNumeroAgenciaRecebedora(String numeroAgenciaRecebedora) {
        this.numeroAgenciaRecebedora = numeroAgenciaRecebedora;
    }


    public String getIdTipoOpFinanceira() {
        return idTipoOpFinanceira;
    }

    public void setIdTipoOpFinanceira(String idTipoOpFinanceira) {
        this.idTipoOpFinanceira = idTipoOpFinanceira;
    }

    public String getTipoOpFinanceira() {
        return tipoOpFinanceira;
    }

    public void setTipoOpFinanceira(String tipoOpFinanceira) {
        this.tipoOpFinanceira = tipoOpFinanceira;
    }

    /**
     * Writes BigDecimal.ZERO into the field the first time it is read while null, so a later
     * direct field read also sees 0. For example, after setValorDesconto(null), getValorDesconto()
     * returns 0 and valorDesconto then holds 0.
     */
    public BigDecimal getValorDesconto() {
        if (valorDesconto == null)
            valorDesconto = BigDecimal.ZERO;
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    /**
     * Uses the same lazy default as the discount getter, so a sum such as
     * getValorMora().add(getValorDesconto()) runs without null checks.
     */
    public BigDecimal getValorMora() {
        if (valorMora == null)
            valorMora = BigDecimal.ZERO;
        return valorMora;
    }

    public void setValorMora(BigDecimal valorMora) {
        this.valorMora = valorMora;
    }

    /**
     * Returns zero when no net amount was set. That zero is not computed from valorTitulo,
     * valorDesconto or valorMora, so a missing net value reads as 0 rather than being derived.
     */
    public BigDecimal getValorLiquido() {
        if (valorLiquido == null)
            valorLiquido = BigDecimal.ZERO;
        return valorLiquido;
    }

    /**
     * Stores the value exactly as given, including a negative value or null, and does not
     * recalculate the other amounts.
     */
    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

}
