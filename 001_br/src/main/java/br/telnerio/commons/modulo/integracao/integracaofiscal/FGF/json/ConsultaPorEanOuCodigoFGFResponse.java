package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class ConsultaPorEanOuCodigoFGFResponse extends UniRestResponse {

	private String produtos;
	private String token;

	public String getProdutos() {
		return produtos;
	}

	public void setProdutos(String produtos) {
		this.produtos = produtos;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
