/*
 * Describes one payment inside a movement as JSON: the payment type, currency and rate, the
 * amount, the customer document, the card BIN and last digits, the card code, the authorization
 * number, the QR provider, the bank and the payment method detail. The error message field stays
 * out of JSON and holds text that the caller sets. Every other field is a plain value with a
 * matching getter and setter.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.upload;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class MovimentoPagamento {

    /**
     * Primitive, so an unset payment type is written as 0.
     */
    @JsonProperty("codigoTipoPago")
    private int tipoPagamento;

    @JsonProperty("codigoMoneda")
    private String codigoMoeda;

    @JsonProperty("importe")
    private BigDecimal total;

    @JsonProperty("cotizacion")
    private BigDecimal cotacaoMoeda;

    /**
     * Uses the same JSON key as on Movimento, so a customer document can be sent for each payment,
     * apart from the movement's own value.
     */
    @JsonProperty("documentoCliente")
    private String cpfCliente;

    @JsonProperty("bin")
    private String codigoBinCartao;

    /**
     * The Java name and the JSON key differ: the key holds the card's last digits, which are kept
     * apart from the BIN in codigoBinCartao.
     */
    @JsonProperty("ultimosDigitosTarjeta")
    private String ultimosDigitosBin;

    /**
     * The field named codigoSitef is sent under the card code key, so match the payload by that
     * key, not by the field name.
     */
    @JsonProperty("codigoTarjeta")
    private String codigoSitef;

    @JsonProperty("numeroAutorizacion")
    private String autorizacao;

    /**
     * Boxed Integer, so an absent QR provider stays null instead of becoming 0.
     */
    @JsonProperty("codigoProveedorQR")
    private Integer codigoProvedorQR;

    @JsonProperty("codigoBanco")
    private String codigoBanco;

    @JsonProperty("descripcionBanco")
    private String descricaoBanco;

    @JsonProperty("detalleFinalizadora")
    private String descricaoFinalizador;

    /**
     * JsonIgnore keeps this message local: it is neither written to JSON nor read from it.
     */
    @JsonIgnore
    private String msgErro;

    public int getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(int tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    public String getCodigoMoeda() {
        return codigoMoeda;
    }

    public void setCodigoMoeda(String codigoMoeda) {
        this.codigoMoeda = codigoMoeda;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getCotacaoMoeda() {
        return cotacaoMoeda;
    }

    public void setCotacaoMoeda(BigDecimal cotacaoMoeda) {
        this.cotacaoMoeda = cotacaoMoeda;
    }

    public String getCpfCliente() {
        return cpfCliente;
    }

    public void setCpfCliente(String cpfCliente) {
        this.cpfCliente = cpfCliente;
    }

    public String getCodigoBinCartao() {
        return codigoBinCartao;
    }

    public void setCodigoBinCartao(String codigoBinCartao) {
        this.codigoBinCartao = codigoBinCartao;
    }

    public String getCodigoSitef() {
        return codigoSitef;
    }

    public void setCodigoSitef(String codigoSitef) {
        this.codigoSitef = codigoSitef;
    }

    public String getAutorizacao() {
        return autorizacao;
    }

    public void setAutorizacao(String autorizacao) {
        this.autorizacao = autorizacao;
    }

    public String getUltimosDigitosBin() {
        return ultimosDigitosBin;
    }

    public void setUltimosDigitosBin(String ultimosDigitosBin) {
        this.ultimosDigitosBin = ultimosDigitosBin;
    }

    public Integer getCodigoProvedorQR() {
        return codigoProvedorQR;
    }

    public void setCodigoProvedorQR(Integer codigoProvedorQR) {
        this.codigoProvedorQR = codigoProvedorQR;
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public String getDescricaoBanco() {
        return descricaoBanco;
    }

    public void setDescricaoBanco(String descricaoBanco) {
        this.descricaoBanco = descricaoBanco;
    }

    public String getDescricaoFinalizador() {
        return descricaoFinalizador;
    }

    public void setDescricaoFinalizador(String descricaoFinalizador) {
        this.descricaoFinalizador = descricaoFinalizador;
    }

    public String getMsgErro() {
        return msgErro;
    }

    public void setMsgErro(String msgErro) {
        this.msgErro = msgErro;
    }

}
