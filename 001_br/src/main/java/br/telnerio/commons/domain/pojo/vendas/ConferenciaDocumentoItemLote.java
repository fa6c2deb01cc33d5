/*
 * Lot record for a checked document item that adds only the idConferenciaDocumentoItem link to
 * what AbstractItemLote holds.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractItemLote;

public class ConferenciaDocumentoItemLote extends AbstractItemLote {
	
	private Long idConferenciaDocumentoItem;

	public Long getIdConferenciaDocumentoItem() {
		return idConferenciaDocumentoItem;
	}

	public void setIdConferenciaDocumentoItem(Long idConferenciaDocumentoItem) {
		this.idConferenciaDocumentoItem = idConferenciaDocumentoItem;
	}

}
