/*
 * Read-only holder that pairs a tax item with its list of taxable-component actions. Fields are
 * set only through the constructors and have no setters.
 */
package br.telnerio.commons.domain.wrapper;

import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoComponenteItemTributavel;

import java.util.List;

public class ImpostoCalculadoWrapper<ITEM extends ProdutoItem> {
	private List<AcaoComponenteItemTributavel> acoes;
	private ITEM item;
	
	/**
	 * Leaves both acoes and item null.
	 */
	public ImpostoCalculadoWrapper() {}
	
	/**
	 * Stores the given list itself, not a copy, and leaves item null.
	 */
	public ImpostoCalculadoWrapper(final List<AcaoComponenteItemTributavel> lista) {
		this.acoes = lista;
	}
	
	public ImpostoCalculadoWrapper(final List<AcaoComponenteItemTributavel> lista, final ITEM item) {
		this.acoes = lista;
		this.item = item;
	}
	
	public List<AcaoComponenteItemTributavel> getAcoes() {
		return acoes;
	}
	
	public ITEM getItem() {
		return item;
	}
}
