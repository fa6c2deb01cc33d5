/*
 * Extends AbstractItemLote with the identifier of the DAV item that a lot entry belongs to. The
 * class carries the DetalhadoNaDocApi annotation.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.importacao.DetalhadoNaDocApi;

/**
 * Armazena as informações dos lotes de Davs
 */
@SuppressWarnings("serial")
@DetalhadoNaDocApi
public class DavItemLote extends AbstractItemLote {

	private Long idDavItem;

	public Long getIdDavItem() {
		return idDavItem;
	}

	public void setIdDavItem(Long idDavItem) {
		this.idDavItem = idDavItem;
	}
}
