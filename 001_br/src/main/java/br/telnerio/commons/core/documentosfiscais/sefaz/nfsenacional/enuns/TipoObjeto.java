package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Object of the lease/sublease of a right of way (objeto). The id is the code of the national layout.
 */
public enum TipoObjeto implements AbstractEnum<String> {

	FERROVIA("1", "Ferrovia"),
	RODOVIA("2", "Rodovia"),
	POSTES("3", "Postes"),
	CABOS("4", "Cabos"),
	DUTOS("5", "Dutos"),
	CONDUTOS("6", "Condutos de qualquer natureza");

	private final String id;
	private final String descricao;

	private TipoObjeto(String id, String descricao) {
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
