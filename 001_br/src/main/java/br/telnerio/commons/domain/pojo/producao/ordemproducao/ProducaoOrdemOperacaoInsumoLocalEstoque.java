/*
 * Ties a FilialLocalEstoque entry to one operation input by its id; ProducaoOrdemOperacaoInsumo
 * keeps a list of these in listaFilialLocalEstoque.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.FilialLocalEstoque;

public class ProducaoOrdemOperacaoInsumoLocalEstoque extends FilialLocalEstoque {

	private java.lang.Long idInsumoProducaoOrdemOperacao;

	public java.lang.Long getIdInsumoProducaoOrdemOperacao() {
		return idInsumoProducaoOrdemOperacao;
	}

	public void setIdInsumoProducaoOrdemOperacao(java.lang.Long idInsumoProducaoOrdemOperacao) {
		this.idInsumoProducaoOrdemOperacao = idInsumoProducaoOrdemOperacao;
	}	
	


}
