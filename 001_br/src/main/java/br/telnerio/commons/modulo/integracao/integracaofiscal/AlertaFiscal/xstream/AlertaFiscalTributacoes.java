package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import java.util.List;

public class AlertaFiscalTributacoes {

	private List<Object> produtos;

	public List<Object> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<Object> produtos) {
		this.produtos = produtos;
	}
}
