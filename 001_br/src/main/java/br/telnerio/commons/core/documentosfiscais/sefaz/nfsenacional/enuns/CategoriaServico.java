package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Category of the lease/sublease of a right of way (categ). The id is the code of the national layout.
 */
public enum CategoriaServico implements AbstractEnum<String> {

	LOCACAO("1", "Locação"),
	SUBLOCACAO("2", "Sublocação"),
	ARRENDAMENTO("3", "Arrendamento"),
	DIREITO_PASSAGEM("4", "Direito de passagem"),
	PERMISSAO_USO("5", "Permissão de uso");

	private final String id;
	private final String descricao;

	private CategoriaServico(String id, String descricao) {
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
