package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.PedidoItemSerie;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDavItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public class GeradorPedidoItem extends GeradorAbstractDavItem<PedidoItem> {

	@Override
	protected Supplier<PedidoItem> getNovoItem() {
		return PedidoItem::new;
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
			List<PedidoItemSerie> listaNumeroSerie = new ArrayList<>();
			for (String nSerie : numeroSerie) {
				PedidoItemSerie pedidoItemSerie = new PedidoItemSerie();
				pedidoItemSerie.setNumeroSerie(nSerie);
				listaNumeroSerie.add(pedidoItemSerie);
			}
			getItem().setItensNumeroSerie(listaNumeroSerie);
		}
	}

}
