/*
 * Adds the owning invoice item id, idNotaFiscalItem, to whatever AbstractItemLote already holds.
 */
package br.telnerio.commons.domain.pojo;

public class NotaFiscalItemLote extends AbstractItemLote {

	private Long idNotaFiscalItem;

	public Long getIdNotaFiscalItem() {
		return this.idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

}
