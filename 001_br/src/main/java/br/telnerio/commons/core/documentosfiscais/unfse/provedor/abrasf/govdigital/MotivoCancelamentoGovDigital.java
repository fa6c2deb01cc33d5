/*
 * Cancellation reasons of the GovDigital layout. Each has a code text from "1" to "5", sent as
 * CodigoCancelamento, and a description for display. The values match MotivoCancelamentoAbrasf one
 * for one, so a code taken from one enum can be looked up in the other.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.govdigital;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumMotivoCancelamento;

/**
 * Reasons for cancelling an NFS-e in the GovDigital ABRASF layout (CodigoCancelamento).
 */
public enum MotivoCancelamentoGovDigital implements AbstractEnumMotivoCancelamento<String> {

	ERRO_EMISSAO("1", "Erro na emissão"),
	SERVICO_NAO_PRESTADO("2", "Serviço não prestado"),
	ERRO_ASSINATURA("3", "Erro de assinatura"),
	DUPLICIDADE("4", "Duplicidade da nota"),
	ERRO_PROCESSAMENTO("5", "Erro de processamento");

	private final String id;
	private final String descricao;

	private MotivoCancelamentoGovDigital(String id, String descricao) {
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
