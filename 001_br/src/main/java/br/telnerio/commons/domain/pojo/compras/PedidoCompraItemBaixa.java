/*
 * Records one quantity posted against a purchase order item, identified by idPedidoCompraItem,
 * with its movement type, an optional invoice item link, a date, the user and a note. The id-based
 * fields describe the posting itself. The last four fields carry descriptive text (order number,
 * item number, product and user name) and are the only ones marked with @BDTransient. All fields
 * are plain getters and setters with no validation.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;

import java.math.BigDecimal;
import java.time.LocalDate;

public class PedidoCompraItemBaixa extends AbstractPojo {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -5963016956640787779L;

    /**
     * Backs the getId and setId overrides, so the identifier lives in this class rather than in
     * AbstractPojo.
     */
    private Long id;
    private Long idPedidoCompraItem;
    /**
     * Quantity posted against the order item; no sign, scale or range check is applied here.
     */
    private BigDecimal quantidade;
    private String variacoes;
    private TipoMovimento tipoMovimento;
    /**
     * Boxed Long, so it can be null when the posting has no invoice item attached.
     */
    private Long idNotaFiscalItem;
    /**
     * Date only, with no time or time zone.
     */
    private LocalDate dataBaixa;
    private Long idUsuario;
    private String observacao;

    @BDTransient
    private String numeroPedidoCompra;
    @BDTransient
    private String numeroItemPedidoCompra;
    @BDTransient
    private String produto;
    @BDTransient
    private String nomeUsuario;

    /**
     * Returns this class's own id field, which stays null until setId is called.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdPedidoCompraItem() {
        return idPedidoCompraItem;
    }

    public void setIdPedidoCompraItem(Long idPedidoCompraItem) {
        this.idPedidoCompraItem = idPedidoCompraItem;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(String variacoes) {
        this.variacoes = variacoes;
    }

    public TipoMovimento getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimento tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public Long getIdNotaFiscalItem() {
        return idNotaFiscalItem;
    }

    public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
        this.idNotaFiscalItem = idNotaFiscalItem;
    }

    public String getNumeroPedidoCompra() {
        return numeroPedidoCompra;
    }

    public void setNumeroPedidoCompra(String numeroPedidoCompra) {
        this.numeroPedidoCompra = numeroPedidoCompra;
    }

    public String getNumeroItemPedidoCompra() {
        return numeroItemPedidoCompra;
    }

    public void setNumeroItemPedidoCompra(String numeroItemPedidoCompra) {
        this.numeroItemPedidoCompra = numeroItemPedidoCompra;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public LocalDate getDataBaixa() {
        return dataBaixa;
    }

    public void setDataBaixa(LocalDate dataBaixa) {
        this.dataBaixa = dataBaixa;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }
}
