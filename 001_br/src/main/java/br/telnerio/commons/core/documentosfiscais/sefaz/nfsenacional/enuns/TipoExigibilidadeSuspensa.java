package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Why the ISSQN is suspended (tpSusp). The id is the code of the national layout.
 */
public enum TipoExigibilidadeSuspensa implements AbstractEnum<String> {

	DECISAO_JUDICIAL("1", "Decisão judicial"),
	PROCESSO_ADMINISTRATIVO("2", "Processo administrativo");

	private final String id;
	private final String descricao;

	private TipoExigibilidadeSuspensa(String id, String descricao) {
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
