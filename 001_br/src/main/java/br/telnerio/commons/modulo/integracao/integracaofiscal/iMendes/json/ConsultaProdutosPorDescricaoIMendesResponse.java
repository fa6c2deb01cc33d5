/*
 * Reply body for a product search by description; it reuses the updated-products header type but
 * holds a list of description-query product entries.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class ConsultaProdutosPorDescricaoIMendesResponse extends UniRestResponse {

	/**
	 * The header type is shared with the updated-products reply, so changing
	 * CabecalhoProdutosAtualizadosIMendes affects both replies.
	 */
	public CabecalhoProdutosAtualizadosIMendes cabecalho; 
	public List<ProdutoConsultaDescricaoIMendes> produto;
	
	public CabecalhoProdutosAtualizadosIMendes getCabecalho() {
		return cabecalho;
	}

	public void setCabecalho(CabecalhoProdutosAtualizadosIMendes cabecalho) {
		this.cabecalho = cabecalho;
	}

	public List<ProdutoConsultaDescricaoIMendes> getProduto() {
		return produto;
	}

	public void setProduto(List<ProdutoConsultaDescricaoIMendes> produto) {
		this.produto = produto;
	}
	
	/**
	 * Always returns null, so callers get no user-facing message from this reply type.
	 */
	@Override
	public String getMensagemUsuario() {
		return null;
	}

}
