/*
 * Reply body listing updated products under a shared header type, bound by a JSON reader.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class ConsultaProdutosAtualizadosIMendesResponse extends UniRestResponse {

	public CabecalhoProdutosAtualizadosIMendes cabecalho; 
	public List<ProdutoAtualizadoIMendes> produto;
	
	public CabecalhoProdutosAtualizadosIMendes getCabecalho() {
		return cabecalho;
	}

	public void setCabecalho(CabecalhoProdutosAtualizadosIMendes cabecalho) {
		this.cabecalho = cabecalho;
	}

	public List<ProdutoAtualizadoIMendes> getProduto() {
		return produto;
	}

	public void setProduto(List<ProdutoAtualizadoIMendes> produto) {
		this.produto = produto;
	}
	
	/**
	 * Always returns null, so no user-facing message comes from this reply type.
	 */
	@Override
	public String getMensagemUsuario() {
		return null;
	}

}
