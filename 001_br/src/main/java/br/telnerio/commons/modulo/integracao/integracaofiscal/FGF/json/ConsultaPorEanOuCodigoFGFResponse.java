package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

public class ConsultaPorEanOuCodigoFGFResponse {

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
}
