/*
 * Response body for an order: it inherits every field of TabelaDav and adds the order's line items
 * as a list.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.uniplusshop.response;

import java.util.List;

import unico.importacao.TabelaDav;
import unico.importacao.TabelaDavItem;

public class PedidoResponse extends TabelaDav {

	/**
	 * Holds the order's line items; it stays null until setItens is called.
	 */
	private List<TabelaDavItem> itens;

	public List<TabelaDavItem> getItens() {
		return itens;
	}

	public void setItens(List<TabelaDavItem> itens) {
		this.itens = itens;
	}
}
