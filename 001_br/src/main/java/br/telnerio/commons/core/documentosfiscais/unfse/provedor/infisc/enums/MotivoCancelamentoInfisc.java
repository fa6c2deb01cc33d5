package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumMotivoCancelamento;

/**
 * Reasons for cancelling an NFS-e in the Infisc layout. The Infisc layout takes the reason as text, so every
 * reason asks the user for it.
 */
public enum MotivoCancelamentoInfisc implements AbstractEnumMotivoCancelamento<String> {

	ERRO_EMISSAO("1", "Erro na emissão"),
	SERVICO_NAO_PRESTADO("2", "Serviço não prestado"),
	DUPLICIDADE("4", "Duplicidade da nota"),
	OUTROS("9", "Outros");

	private final String id;
	private final String descricao;

	private MotivoCancelamentoInfisc(String id, String descricao) {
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

	@Override
	public boolean isInformaMotivo() {
		return true;
	}
}
