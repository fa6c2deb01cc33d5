/*
 * Maps a JSON reply holding a pack id and a list of fiscal document entries onto a plain bean
 * through Jackson's property names; with no setter call, the list stays null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoConsultaNotaFiscalPack {

	@JsonProperty("pack_id")
	private String idPack;

	@JsonProperty("fiscal_documents")
	private List<RetornoConsultaDocumentoNotaFiscalPack> listaNotaMercadoLivre;

	public String getIdPack() {
		return idPack;
	}

	public void setIdPack(String idPack) {
		this.idPack = idPack;
	}

	public List<RetornoConsultaDocumentoNotaFiscalPack> getListaNotaMercadoLivre() {
		return listaNotaMercadoLivre;
	}

	public void setListaNotaMercadoLivre(
			List<RetornoConsultaDocumentoNotaFiscalPack> listaNotaMercadoLivre) {
		this.listaNotaMercadoLivre = listaNotaMercadoLivre;
	}

}
