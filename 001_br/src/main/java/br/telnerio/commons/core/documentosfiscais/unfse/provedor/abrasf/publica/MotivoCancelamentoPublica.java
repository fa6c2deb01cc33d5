/*
 * Cancellation reasons accepted by the Publica layout. Only codes "1", "2" and "4" exist here, so
 * the ABRASF reasons "3" and "5" cannot be chosen for this provider.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumMotivoCancelamento;

/**
 * Reasons for cancelling an NFS-e in the Publica layout.
 */
public enum MotivoCancelamentoPublica implements AbstractEnumMotivoCancelamento<String> {

	ERRO_EMISSAO("1", "Erro na emissão"),
	SERVICO_NAO_PRESTADO("2", "Serviço não prestado"),
	DUPLICIDADE("4", "Duplicidade da nota");

	private final String id;
	private final String descricao;

	private MotivoCancelamentoPublica(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
