/*
 * Gives a billing critique access to an item's serial numbers, lots, product, quantity,
 * description and packaging, typed by its lot class. The stock location defaults to null unless
 * overridden.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.List;

public interface ItemCriticaFaturamentoInterface<ELote extends AbstractItemLote> {

	List<String> getListaNumeroSeries();

	void setListaNumeroSeries(List<String> list);

	List<ELote> getLotes();

	void setLotes(List<ELote> list);

	Long getIdProduto();

	BigDecimal getQuantidade();

	String getDescricao();

	Long getIdEmbalagem();

	default Long getIdLocalEstoqueCritica() {
		return null;
	}

}
