/*
 * Holds the result of a correspondent-banking operation as a mutable bean. Its fields start null
 * and are set one by one. It carries the same nsu, nsuHost, date and receipt fields as the other
 * TEF responses, plus troco and an integer payment form.
 */
package br.telnerio.tef.domain.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Resposta de uma operação de correspondente bancário
 */
public class TefCobResponse {
    /**
     * Kept as an Integer rather than an enum, so it can hold any number or null. Nothing here maps
     * it to TefFormaPagamento or UniTefFormaPagamento ids.
     */
    private Integer formaPagamento;
    private String nsu;
    private String nsuHost;
    /**
     * Named nsuHostCancelamento, while TefAdmResponse names its matching field nsuHostCancelado.
     */
    private String nsuHostCancelamento;
    private BigDecimal valor;
    /**
     * Stays null when no change is set, just like valor. Arithmetic on either field must check for
     * null first.
     */
    private BigDecimal troco;
    private LocalDateTime dataHoraTransacao;
    private String viaCliente;
    private String viaLoja;

    public Integer getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(Integer formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getNsuHost() {
        return nsuHost;
    }

    public void setNsuHost(String nsuHost) {
        this.nsuHost = nsuHost;
    }

    public String getNsuHostCancelamento() {
        return nsuHostCancelamento;
    }

    public void setNsuHostCancelamento(String nsuHostCancelamento) {
        this.nsuHostCancelamento = nsuHostCancelamento;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getTroco() {
        return troco;
    }

    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }

    public LocalDateTime getDataHoraTransacao() {
        return dataHoraTransacao;
    }

    public void setDataHoraTransacao(LocalDateTime dataHoraTransacao) {
        this.dataHoraTransacao = dataHoraTransacao;
    }

    public String getViaCliente() {
        return viaCliente;
    }

    public void setViaCliente(String viaCliente) {
        this.viaCliente = viaCliente;
    }

    public String getViaLoja() {
        return viaLoja;
    }

    public void setViaLoja(String viaLoja) {
        this.viaLoja = viaLoja;
    }
}
