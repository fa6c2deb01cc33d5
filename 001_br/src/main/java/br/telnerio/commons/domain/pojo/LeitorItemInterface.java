/*
 * Read access to an item's product id, unit id, unit price, discount, quantity, batch list, kit
 * type and serial-number flag. Quantity and the untyped variations object are the only properties
 * it lets callers change.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.List;

public interface LeitorItemInterface {

	BigDecimal getDesconto();

	Long getIdProduto();

	Long getIdUnidadeMedida();

	List<NotaFiscalItemLote> getLotes();

	BigDecimal getPrecoUnitario();

	BigDecimal getQuantidade();

	int getTipoKit();

	Object getVariacoesLeitor();

	boolean isPossuiNumeroSerie();

	void setQuantidade(BigDecimal quantidade);

	void setVariacoesLeitor(Object variacoes);
}
