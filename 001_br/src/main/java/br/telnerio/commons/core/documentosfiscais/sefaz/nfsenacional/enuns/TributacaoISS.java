package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Taxation of the ISSQN in the DPS (tribISSQN). The id is the code of the national layout.
 */
public enum TributacaoISS implements AbstractEnum<String> {

	OPERACAO_TRIBUTAVEL("1", "Operação tributável"),
	IMUNIDADE("2", "Imunidade"),
	EXPORTACAO_SERVICO("3", "Exportação de serviço"),
	NAO_INCIDENCIA("4", "Não incidência");

	private final String id;
	private final String descricao;

	private TributacaoISS(String id, String descricao) {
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

	public String getCodigo() {
		return id;
	}
}
