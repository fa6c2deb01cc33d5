/*
 * Holds the reply to a term search: a list of matches, a products string and a paging cursor, each
 * settable, with no user message.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class BuscaTermoESSResponse extends UniRestResponse {

	private List<RetornoBuscaTermoESS> retorno;
	private String produtos;
	/**
	 * The cursor is a String here, unlike the int cursor of ConsultaProdutosESSResponse, so the
	 * two cannot be passed between each other unchanged.
	 */
	private String cursor;

	public List<RetornoBuscaTermoESS> getRetorno() {
		return retorno;
	}

	public void setRetorno(List<RetornoBuscaTermoESS> retorno) {
		this.retorno = retorno;
	}

	public String getProdutos() {
		return produtos;
	}

	public void setProdutos(String produtos) {
		this.produtos = produtos;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	/**
	 * Supplies no user-facing text, so callers asking this response for a message get null.
	 */
	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
