/*
 * Holds the result of a TEF administrative function as a mutable bean. Every field starts null and
 * is filled through its setter. No setter validates or converts its value.
 */
package br.telnerio.tef.domain.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Resposta de uma função administrativa do TEF
 */
public class TefAdmResponse {
    private String nsu;
    private String nsuHost;
    /**
     * Stored apart from nsuHost, so a response can carry both values. Note that TefCobResponse
     * names its matching field nsuHostCancelamento.
     */
    private String nsuHostCancelado;
    private String autorizacao;
    /**
     * Stays null until set. A caller summing amounts must handle null before calling BigDecimal
     * methods.
     */
    private BigDecimal valor;
    /**
     * A LocalDateTime with no time zone, so the value is read in whatever zone the setter assumed.
     */
    private LocalDateTime dataHoraTransacao;
    /**
     * Receipt text for the customer and, below, for the store. Both are plain strings kept as
     * given.
     */
    private String viaCliente;
    private String viaLoja;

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

    public String getNsuHostCancelado() {
        return nsuHostCancelado;
    }

    public void setNsuHostCancelado(String nsuHostCancelado) {
        this.nsuHostCancelado = nsuHostCancelado;
    }

    public String getAutorizacao() {
        return autorizacao;
    }

    public void setAutorizacao(String autorizacao) {
        this.autorizacao = autorizacao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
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
