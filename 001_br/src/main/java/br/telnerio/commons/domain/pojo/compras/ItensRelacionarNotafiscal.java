/*
 * Pairs a list of PedidoCompraItem with an int itemSelecionado, which defaults to 0, under a Long
 * id.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.util.List;

public class ItensRelacionarNotafiscal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private int itemSelecionado;
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * here; the field starts null.
	 */
	@BDTransient
	private List<PedidoCompraItem> itens;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getItemSelecionado() {
		return itemSelecionado;
	}

	public void setItemSelecionado(int itemSelecionado) {
		this.itemSelecionado = itemSelecionado;
	}

	public List<PedidoCompraItem> getItens() {
		return itens;
	}

	public void setItens(List<PedidoCompraItem> itens) {
		this.itens = itens;
	}
}
