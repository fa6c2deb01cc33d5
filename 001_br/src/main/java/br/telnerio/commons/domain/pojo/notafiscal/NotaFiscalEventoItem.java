/*
 * Shared base for the item lines of a nota fiscal event. It holds the id, the links to the owning
 * event and to the nota fiscal item, the item number, the Ibs and Cbs values, and a quantity with
 * its decimal places, unit, product and description. Subclasses such as
 * NotaFiscalEventoCredPresItem and NotaFiscalEventoPercimFornItem add their own fields, so each
 * event item is one object holding both the shared and the specific data.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

/**
 * Abstract, so only a subclass can be instantiated; a subclass supplies the event-specific fields.
 */
public abstract class NotaFiscalEventoItem extends AbstractPojo {

    /**
     * Backs the getId and setId overrides required by AbstractPojo, and is null until assigned.
     */
    private Long id;
    /**
     * idNotaFiscalEvento ties the line to its event, and idNotaFiscalItem ties it to the nota
     * fiscal item it refers to.
     */
    private Long idNotaFiscalEvento;
    private Long idNotaFiscalItem;
    private Integer numeroItem;
    private BigDecimal valorIbs;
    private BigDecimal valorCbs;
    private BigDecimal quantidade;
    /**
     * Kept apart from quantidade, and nothing here applies it to the BigDecimal's scale. A
     * quantidade of 2.5 with casasDecimaisQuantidade 3 stays 2.5.
     */
    private Integer casasDecimaisQuantidade;
    private String unidade;
    private String produto;
    private String descricao;

    /**
     * Only calls the AbstractPojo constructor, so every field starts null.
     */
    public NotaFiscalEventoItem () {
        super();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdNotaFiscalEvento() {
        return idNotaFiscalEvento;
    }

    public void setIdNotaFiscalEvento(Long idNotaFiscalEvento) {
        this.idNotaFiscalEvento = idNotaFiscalEvento;
    }

    public Long getIdNotaFiscalItem() {
        return idNotaFiscalItem;
    }

    public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
        this.idNotaFiscalItem = idNotaFiscalItem;
    }

    public Integer getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(Integer numeroItem) {
        this.numeroItem = numeroItem;
    }

    public BigDecimal getValorIbs() {
        return valorIbs;
    }

    public void setValorIbs(BigDecimal valorIbs) {
        this.valorIbs = valorIbs;
    }

    public BigDecimal getValorCbs() {
        return valorCbs;
    }

    public void setValorCbs(BigDecimal valorCbs) {
        this.valorCbs = valorCbs;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getCasasDecimaisQuantidade() {
        return casasDecimaisQuantidade;
    }

    public void setCasasDecimaisQuantidade(Integer casasDecimaisQuantidade) {
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
