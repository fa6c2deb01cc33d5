/*
 * Attachment belonging to a production order operation; it adds only the owning operation's id to
 * the shared attachment data.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

public class ProducaoOrdemOperacaoAnexo extends AbstractProducaoAnexo {
	
	private Long idProducaoOrdemOperacao;

	public Long getIdProducaoOrdemOperacao() {
		return idProducaoOrdemOperacao;
	}
	
	public void setIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {
		this.idProducaoOrdemOperacao = idProducaoOrdemOperacao;
	}

}
