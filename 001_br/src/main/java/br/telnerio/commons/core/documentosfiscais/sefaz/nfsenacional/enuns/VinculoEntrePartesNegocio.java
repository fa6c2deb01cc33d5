package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Relationship between the parties of a foreign trade service (vincPrest). The id is the code of the national layout.
 */
public enum VinculoEntrePartesNegocio implements AbstractEnum<String> {

	SEM_VINCULO("0", "Sem vínculo com o tomador/prestador"),
	CONTROLADA("1", "Controlada"),
	CONTROLADORA("2", "Controladora"),
	COLIGADA("3", "Coligada"),
	MATRIZ("4", "Matriz"),
	FILIAL_SUCURSAL("5", "Filial ou sucursal"),
	OUTRO("6", "Outro vínculo");

	private final String id;
	private final String descricao;

	private VinculoEntrePartesNegocio(String id, String descricao) {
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
