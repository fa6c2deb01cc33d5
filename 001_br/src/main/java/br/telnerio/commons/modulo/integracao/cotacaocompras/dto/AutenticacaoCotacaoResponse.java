/*
 * Authentication response body: the token, an untyped data list and a meta string, each passed
 * through unchanged. getMensagemUsuario always returns null.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class AutenticacaoCotacaoResponse extends UniRestResponse {

	private String token;
	/**
	 * Elements are typed as Object, so a reader must cast whatever the parser placed in the list.
	 */
	private List<Object> data;
	private String meta;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<Object> getData() {
		return data;
	}

	public void setData(List<Object> data) {
		this.data = data;
	}

	public String getMeta() {
		return meta;
	}

	public void setMeta(String meta) {
		this.meta = meta;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
