/*
 * Binds a boleto title to JSON, mapping snake_case keys onto fields through @JsonProperty and
 * nesting HibridoBanrisul, OperacoesBanrisul and InstrucoesBanrisul objects. It repeats the first
 * seven keys of TituloRegistroBanrisul and adds barcode, line, state, carteira, operations and
 * boleto fields. It has no logic beyond accessors. Unlike that class, it sets neither NON_NULL nor
 * date patterns, so null fields are written out when serialized.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;

public class TituloBanrisul {

    /**
     * Both numbers are Strings, so any leading zeros in the JSON text are kept as sent.
     */
    @JsonProperty("nosso_numero")
    private String nossoNumero;

    @JsonProperty("seu_numero")
    private String seuNumero;

    @JsonProperty("data_vencimento")
    private LocalDate dataVencimento;

    @JsonProperty("valor_nominal")
    private BigDecimal valorNominal;

    private String especie;

    @JsonProperty("data_emissao")
    private LocalDate dataEmissao;

    @JsonProperty("id_titulo_empresa")
    private String idTituloEmpresa;

    @JsonProperty("codigo_barras")
    private String codigoBarras;

    @JsonProperty("linha_digitavel")
    private String linhaDigitavel;

    /**
     * The two situacao strings keep whatever code text arrives. situacaoPagamento below is an
     * Integer, so Jackson must be able to read its JSON value as a whole number.
     */
    @JsonProperty("situacao_banrisul")
    private String situacaoBanrisul;

    @JsonProperty("situacao_cip")
    private String situacaoCip;

    @JsonProperty("situacao_pagamento")
    private Integer situacaoPagamento;

    private Integer carteira;

    /**
     * HibridoBanrisul is a different type from the HibridoRegistroBanrisul that
     * TituloRegistroBanrisul carries under the same hibrido key.
     */
    private HibridoBanrisul hibrido;

    /**
     * The fee total for this title comes from operacoes.getTotalTarifas(), which needs operacoes
     * to be non-null first.
     */
    private OperacoesBanrisul operacoes;

    private InstrucoesBanrisul instrucoes;

    private String boleto;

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

    public String getEspecie() {
        return especie;
    }

    public void setEspecie(String especie) {
        this.especie = especie;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getIdTituloEmpresa() {
        return idTituloEmpresa;
    }

    public void setIdTituloEmpresa(String idTituloEmpresa) {
        this.idTituloEmpresa = idTituloEmpresa;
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

    public String getSituacaoCip() {
        return situacaoCip;
    }

    public void setSituacaoCip(String situacaoCip) {
        this.situacaoCip = situacaoCip;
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

    public HibridoBanrisul getHibrido() {
        return hibrido;
    }

    public void setHibrido(HibridoBanrisul hibrido) {
        this.hibrido = hibrido;
    }

    public OperacoesBanrisul getOperacoes() {
        return operacoes;
    }

    public void setOperacoes(OperacoesBanrisul operacoes) {
        this.operacoes = operacoes;
    }

    public InstrucoesBanrisul getInstrucoes() {
        return instrucoes;
    }

    public void setInstrucoes(InstrucoesBanrisul instrucoes) {
        this.instrucoes = instrucoes;
    }

    public String getBoleto() {
        return boleto;
    }

    public void setBoleto(String boleto) {
        this.boleto = boleto;
    }

}
