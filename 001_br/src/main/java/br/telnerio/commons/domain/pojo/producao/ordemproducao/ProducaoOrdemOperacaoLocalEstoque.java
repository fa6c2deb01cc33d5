/*
 * Ties a FilialLocalEstoque entry to a production order operation through idProducaoOrdemOperacao,
 * the same id that the input and machine classes carry.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.FilialLocalEstoque;

public class ProducaoOrdemOperacaoLocalEstoque extends FilialLocalEstoque {
	
	private java.lang.Long idProducaoOrdemOperacao;

	public java.lang.Long getIdProducaoOrdemOperacao() {
		return idProducaoOrdemOperacao;
	}

	public void setIdProducaoOrdemOperacao(java.lang.Long idProducaoOrdemOperacao) {
		this.idProducaoOrdemOperacao = idProducaoOrdemOperacao;
	}	

}
