/*
 * Pairs a PedidoItem and its Produto with a stored idPedidoItem and saldo. The two-argument
 * constructor copies both values out of the item once, and getIdPedido reads through to the held
 * item.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.math.BigDecimal;

public class PedidoItemProcessamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idPedidoItem;
	@BDTransient
	private PedidoItem item;
	private BigDecimal saldo;
	@BDTransient
	private Produto produto;

	public PedidoItemProcessamento() {
	}

	/** Item of the order still to be billed, with its open balance and its product. */
	public PedidoItemProcessamento(PedidoItem item, Produto produto) {
		this.item = item;
		this.produto = produto;
		// Reads item at once, so a null item throws NullPointerException here. The id and balance
		// are copied a single time; later changes to the item, or a call to setItem, do not
		// refresh idPedidoItem or saldo.
		this.idPedidoItem = item.getId();
		this.saldo = item.getSaldoItem();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPedidoItem() {
		return idPedidoItem;
	}

	public void setIdPedidoItem(Long idPedidoItem) {
		this.idPedidoItem = idPedidoItem;
	}

	public PedidoItem getItem() {
		return item;
	}

	public void setItem(PedidoItem item) {
		this.item = item;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	/** The order the item belongs to. */
	public Long getIdPedido() {
		// Null when no item is attached, as after the no-arg constructor until setItem runs, even
		// if idPedidoItem is already set.
		return item != null ? item.getIddav() : null;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}
}
