package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Reason of the cancellation of a national NFS-e (cMotivo). The id is the code of the national layout.
 */
public enum JustificativaCancelamento implements AbstractEnum<String> {

	ERRO_EMISSAO("1", "Erro na emissão"),
	SERVICO_NAO_PRESTADO("2", "Serviço não prestado"),
	OUTROS("9", "Outros");

	private final String id;
	private final String descricao;

	private JustificativaCancelamento(String id, String descricao) {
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
