/*
 * Holds one boleto entry from a Banrisul listing reply, filled by Jackson. Snake_case JSON keys
 * are bound to the camelCase fields through @JsonProperty. The unannotated fields carteira,
 * pagador and operacoes bind under their own names, taken from their getters and setters. The
 * nested payer and operations objects are read into PessoaBanrisul and OperacoesBanrisul from the
 * boleto package. Every field is a wrapper or reference type, so a key missing from the JSON
 * leaves its field null instead of zero or false. ListarBoletosBanrisulResponse carries these
 * entries as a list in getBoletos.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem;

import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.OperacoesBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.PessoaBanrisul;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;

public class BoletoListagemBanrisul {

    @JsonProperty("nosso_numero")
    private String nossoNumero;

    @JsonProperty("seu_numero")
    private String seuNumero;

    /**
     * Reading the date text into LocalDate needs the Jackson java.time module registered on the
     * mapper that parses the reply; without it Jackson rejects this type.
     */
    @JsonProperty("data_vencimento")
    private LocalDate dataVencimento;

    /**
     * BigDecimal keeps the amount exactly as sent, so a value such as 10.10 does not pick up
     * binary floating-point error.
     */
    @JsonProperty("valor_nominal")
    private BigDecimal valorNominal;

    @JsonProperty("codigo_barras")
    private String codigoBarras;

    @JsonProperty("linha_digitavel")
    private String linhaDigitavel;

    @JsonProperty("situacao_banrisul")
    private String situacaoBanrisul;

    /**
     * This status is an Integer while situacaoBanrisul is a String, so the two must not be
     * compared directly.
     */
    @JsonProperty("situacao_pagamento")
    private Integer situacaoPagamento;

    /**
     * With no annotation the JSON key must be exactly "carteira", and a non-numeric value fails to
     * bind to Integer.
     */
    private Integer carteira;

    @JsonProperty("data_registro")
    private LocalDate dataRegistro;

    private PessoaBanrisul pagador;

    private OperacoesBanrisul operacoes;

    public String getNossoNumero() {

        return nossoNumero;
    }

    public void setNossoNumero(String nossoNumero) {

        this.nossoNumero = nossoNumero;
    }

    public String getSeuNumero() {

        return seuNumero;
    }

    public void setSeuNumero(String seuNumero) {

        this.seuNumero = seuNumero;
    }

    public LocalDate getDataVencimento() {

        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {

        this.dataVencimento = dataVencimento;
    }

    public BigDecimal getValorNominal() {

        return valorNominal;
    }

    public void setValorNominal(BigDecimal valorNominal) {

        this.valorNominal = valorNominal;
    }

    public String getCodigoBarras() {

        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {

        this.codigoBarras = codigoBarras;
    }

    public String getLinhaDigitavel() {

        return linhaDigitavel;
    }

    public void setLinhaDigitavel(String linhaDigitavel) {

        this.linhaDigitavel = linhaDigitavel;
    }

    public String getSituacaoBanrisul() {

        return situacaoBanrisul;
    }

    public void setSituacaoBanrisul(String situacaoBanrisul) {

        this.situacaoBanrisul = situacaoBanrisul;
    }

    public Integer getSituacaoPagamento() {

        return situacaoPagamento;
    }

    public void setSituacaoPagamento(Integer situacaoPagamento) {

        this.situacaoPagamento = situacaoPagamento;
    }

    public Integer getCarteira() {

        return carteira;
    }

    public void setCarteira(Integer carteira) {

        this.carteira = carteira;
    }

    public LocalDate getDataRegistro() {

        return dataRegistro;
    }

    public void setDataRegistro(LocalDate dataRegistro) {

        this.dataRegistro = dataRegistro;
    }

    public PessoaBanrisul getPagador() {

        return pagador;
    }

    public void setPagador(PessoaBanrisul pagador) {

        this.pagador = pagador;
    }

    public OperacoesBanrisul getOperacoes() {

        return operacoes;
    }

    public void setOperacoes(OperacoesBanrisul operacoes) {

        this.operacoes = operacoes;
    }
}
