package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Link of the operation to a temporary movement of goods (movTempBens). The id is the code of the national layout.
 */
public enum OperacaoMovimentacaoTemporaria implements AbstractEnum<String> {

	DESCONHECIDO("0", "Desconhecido"),
	NAO("1", "Não"),
	VINCULADA_DECLARACAO_IMPORTACAO("2", "Vinculada - declaração de importação"),
	VINCULADA_DECLARACAO_EXPORTACAO("3", "Vinculada - declaração de exportação");

	private final String id;
	private final String descricao;

	private OperacaoMovimentacaoTemporaria(String id, String descricao) {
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
