/*
 * Holds one order type as Jackson reads or writes it in JSON, mapping the keys id, nome,
 * ultima_alteracao and excluido onto plain getter and setter properties.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.tipopedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TipoPedidoEcommerceMercos {

    @JsonProperty("id")
    private Long codigoTipoPedido;
    @JsonProperty("nome")
    private String nomeTipoPedido;
    /**
     * The change stamp stays a raw String, so nothing here parses or checks its format.
     */
    @JsonProperty("ultima_alteracao")
    private String ultimaAlteracao;
    /**
     * Unlike the Long id, this is a primitive boolean, so it reads as false when the key is absent
     * and can never be null.
     */
    @JsonProperty("excluido")
    private boolean excluido;

    public TipoPedidoEcommerceMercos() {
    }

    public Long getCodigoTipoPedido() {
        return codigoTipoPedido;
    }

    public void setCodigoTipoPedido(Long codigoTipoPedido) {
        this.codigoTipoPedido = codigoTipoPedido;
    }

    public String getNomeTipoPedido() {
        return nomeTipoPedido;
    }

    public void setNomeTipoPedido(String nomeTipoPedido) {
        this.nomeTipoPedido = nomeTipoPedido;
    }

    public String getUltimaAlteracao() {
        return ultimaAlteracao;
    }

    public void setUltimaAlteracao(String ultimaAlteracao) {
        this.ultimaAlteracao = ultimaAlteracao;
    }

    public boolean isExcluido() {
        return excluido;
    }

    public void setExcluido(boolean excluido) {
        this.excluido = excluido;
    }
}
