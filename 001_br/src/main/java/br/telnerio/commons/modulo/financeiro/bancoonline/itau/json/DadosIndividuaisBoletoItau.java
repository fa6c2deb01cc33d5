/*
 * Per-slip entry used in DadosBoletoItau, bound to snake_case JSON keys. Beyond the fields of the
 * bolecode variant, it adds an overall status and the seu-numero text.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DadosIndividuaisBoletoItau {

    /**
     * Holds the overall status as a free string; no values are checked here.
     */
    @JsonProperty("situacao_geral_boleto")
    public String situacaoGeralBoleto;

    @JsonProperty("numero_nosso_numero")
    public String nossoNumero;

    @JsonProperty("data_vencimento")
    public LocalDate dataVencimento;

    @JsonProperty("valor_titulo")
    public BigDecimal valorTitulo;

    @JsonProperty("texto_uso_beneficiario")
    public String textoUsoBeneficiario;

    /**
     * The Java name is seuNumero, bound to texto_seu_numero.
     */
    @JsonProperty("texto_seu_numero")
    public String seuNumero;

    /**
     * The payment deadline, stored as a LocalDate apart from dataVencimento.
     */
    @JsonProperty("data_limite_pagamento")
    public LocalDate dataLimitePagamento;

    public String getNossoNumero() {
        return nossoNumero;
    }

    public void setNossoNumero(String nossoNumero) {
        this.nossoNumero = nossoNumero;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public BigDecimal getValorTitulo() {
        return valorTitulo;
    }

    public void setValorTitulo(BigDecimal valorTitulo) {
        this.valorTitulo = valorTitulo;
    }

    public String getTextoUsoBeneficiario() {
        return textoUsoBeneficiario;
    }

    public void setTextoUsoBeneficiario(String textoUsoBeneficiario) {
        this.textoUsoBeneficiario = textoUsoBeneficiario;
    }

    public String getSituacaoGeralBoleto() {
        return situacaoGeralBoleto;
    }

    public void setSituacaoGeralBoleto(String situacaoGeralBoleto) {
        this.situacaoGeralBoleto = situacaoGeralBoleto;
    }

    public String getSeuNumero() {
        return seuNumero;
    }

    public void setSeuNumero(String seuNumero) {
        this.seuNumero = seuNumero;
    }

    public LocalDate getDataLimitePagamento() {
        return dataLimitePagamento;
    }

    public void setDataLimitePagamento(LocalDate dataLimitePagamento) {
        this.dataLimitePagamento = dataLimitePagamento;
    }
}
