/*
 * A financial document tied to a service order: the inherited document data plus the id of that
 * order, which stays null until set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;

/**
 * Documento financeiro vinculado a uma Ordem de Servico
 */
public class OrdemServicoDocumentoFinanceiro extends AbstractDocumentoFinanceiro {
	public static final long serialVersionUID = 5166035668860678275L;
	private Long idOrdemServico;

	public Long getIdOrdemServico() {
		return idOrdemServico;
	}

	public void setIdOrdemServico(Long idOrdemServico) {
		this.idOrdemServico = idOrdemServico;
	}

}
