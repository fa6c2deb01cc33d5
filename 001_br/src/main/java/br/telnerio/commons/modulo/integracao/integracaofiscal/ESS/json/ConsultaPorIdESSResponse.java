package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class ConsultaPorIdESSResponse extends UniRestResponse {

	private List<Object> retorno;
	private String produtos;

	public List<Object> getRetorno() {
		return retorno;
	}

	public void setRetorno(List<Object> retorno) {
		this.retorno = retorno;
	}

	public String getProdutos() {
		return produtos;
	}

	public void setProdutos(String produtos) {
		this.produtos = produtos;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
