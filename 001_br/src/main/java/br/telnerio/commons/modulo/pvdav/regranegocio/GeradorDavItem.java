/*
 * Supplies DavItem instances to the generic item builder and turns plain serial number strings
 * into DavItemSerie records on the item being built.
 */
package br.telnerio.commons.modulo.pvdav.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItemSerie;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDavItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public class GeradorDavItem extends GeradorAbstractDavItem<DavItem> {

	@Override
	protected Supplier<DavItem> getNovoItem() {		
		return DavItem::new;
	}
	
	public void setNumerosSerie(String numeroSerie) {
		// Wraps the single value in a one-element list and reuses the list overload.
		GeradorDavItem.this.setNumerosSerie(Arrays.asList(numeroSerie));
	}

	public void setNumerosSerie(List<String> seriesList) {
		// A null or empty list leaves the item's existing serial records untouched; otherwise they
		// are replaced as a whole.
		if (!Util.listNullOrEmpty(seriesList)) {
			List<DavItemSerie> serieList = new ArrayList<>();

			for (String numeroSerie : seriesList) {
				DavItemSerie serie = new DavItemSerie();
				serie.setNumeroSerie(numeroSerie);

				serieList.add(serie);
			}

			GeradorDavItem.this.getItem().setItensNumeroSerie(serieList);
		}
	}
	
	
}
