/*
 * Holds the reply to a lookup by EAN or code: the matching products and a token string, both
 * settable.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import java.util.List;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class ConsultaPorEanOuCodigoFGFResponse extends UniRestResponse {

	private List<ProdutoFGF> produtos;
	/**
	 * This token field is separate from the one in AutenticacaoFGFResponse; nothing here links
	 * them.
	 */
	private String token;

	public List<ProdutoFGF> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<ProdutoFGF> produtos) {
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
