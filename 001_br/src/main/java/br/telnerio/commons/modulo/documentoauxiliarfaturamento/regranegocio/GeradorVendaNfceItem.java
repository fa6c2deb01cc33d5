package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.VendaNfceItemSerie;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDavItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public class GeradorVendaNfceItem extends GeradorAbstractDavItem<VendaNfceItem> {

	@Override
	protected Supplier<VendaNfceItem> getNovoItem() {
		return VendaNfceItem::new;
	}
	
	/**
	 * Caso seja apenas um número de série, utilize este método para adicionar.
	 */
	public void setNumerosSerie(String numeroSerie) {
		setNumerosSerie(Arrays.asList(numeroSerie));
	}
		
	/**
	 * Caso seja múltiplos de número de série, utilize este método para adicionar.
	 */
	public void setNumerosSerie(List<String> numeroSerie) {
		if (!Util.listNullOrEmpty(numeroSerie)) {
			List<VendaNfceItemSerie> listaNumeroSerie = new ArrayList<>();
			for (String nSerie : numeroSerie) {
				VendaNfceItemSerie vendaNfceItemSerie = new VendaNfceItemSerie();
				vendaNfceItemSerie.setNumeroSerie(nSerie);
				listaNumeroSerie.add(vendaNfceItemSerie);
			}
			getItem().setItensNumeroSerie(listaNumeroSerie);
		}
	}

}
