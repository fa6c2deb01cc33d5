/*
 * Configures an automatic entry for one item: a tipo, a valor, four independent escopo flags and
 * an inativo flag. All flags are primitives, so a new instance has every escopo off and inativo
 * false until set.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class LancamentoAutomatico extends AbstractPojo {
    private Long id;
    private Long idItem;
    /**
     * The four escopo flags are not mutually exclusive; any combination, including all false, can
     * be stored.
     */
    private boolean escopoMesa;
    private boolean escopoComanda;
    private boolean escopoDelivery;
    private boolean escopoBalcao;
    private br.telnerio.commons.domain.pojo.enuns.TipoLancamentoAutomatico tipo;
    /**
     * BigDecimal with no scale or sign rule; null until setValor is called, and nothing ties it to
     * tipo.
     */
    private BigDecimal valor;
    /**
     * False on a new instance; only setInativo changes it.
     */
    private boolean inativo;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdItem() {
        return this.idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    public boolean isEscopoMesa() {
        return this.escopoMesa;
    }

    public void setEscopoMesa(boolean escopoMesa) {
        this.escopoMesa = escopoMesa;
    }

    public boolean isEscopoComanda() {
        return this.escopoComanda;
    }

    public void setEscopoComanda(boolean escopoComanda) {
        this.escopoComanda = escopoComanda;
    }

    public boolean isEscopoDelivery() {
        return this.escopoDelivery;
    }

    public void setEscopoDelivery(boolean escopoDelivery) {
        this.escopoDelivery = escopoDelivery;
    }

    public boolean isEscopoBalcao() {
        return this.escopoBalcao;
    }

    public void setEscopoBalcao(boolean escopoBalcao) {
        this.escopoBalcao = escopoBalcao;
    }

    public br.telnerio.commons.domain.pojo.enuns.TipoLancamentoAutomatico getTipo() {
        return this.tipo;
    }

    public void setTipo(
            br.telnerio.commons.domain.pojo.enuns.TipoLancamentoAutomatico tipo) {
        this.tipo = tipo;
    }

    public boolean isInativo() {
        return this.inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
