/*
 * An NFC-e sale item that keeps its serial numbers as VendaNfceItemSerie objects. The list is
 * created lazily, and setNumerosSerie rebuilds it from plain strings.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.util.ArrayList;
import java.util.List;

public class VendaNfceItem extends AbstractFaturamentoItem<VendaNfceItem> {

	@BDTransient
	private List<VendaNfceItemSerie> itensNumeroSerie;

	@Override
	public List<VendaNfceItemSerie> getItensNumeroSerie() {
		if (this.itensNumeroSerie == null) {
			this.itensNumeroSerie = new ArrayList<>();
		}
		return this.itensNumeroSerie;
	}

	public void setItensNumeroSerie(final List<VendaNfceItemSerie> numerosSerie) {
		this.itensNumeroSerie = numerosSerie;
	}

	@Override
	public boolean isPossuiNumeroSerie() {
		// getItensNumeroSerie never returns null, and 5 >> 2 is 1, so this returns true exactly
		// when the list has at least one entry.
		return !Util.listNullOrEmpty(getItensNumeroSerie()) ? (5 >> 2) != 0 : false;
	}

	@Override
	public void setNumerosSerie(final List<String> numerosSerie) {
		// Builds a new list and replaces the old one instead of appending to it. A null argument
		// throws NullPointerException in the for-each loop.
		final List<VendaNfceItemSerie> itens = new ArrayList<>();
		for (final String numeroSerie : numerosSerie) {
			final VendaNfceItemSerie item = new VendaNfceItemSerie();
			item.setNumeroSerie(numeroSerie);
			itens.add(item);
		}
		setItensNumeroSerie(itens);
	}

}
