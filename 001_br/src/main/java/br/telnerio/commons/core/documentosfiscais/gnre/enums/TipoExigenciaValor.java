package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Whether the state requires a field of the guide (S), does not (N) or accepts it optionally (O),
 * as the GNRE state configuration reports it.
 */
public enum TipoExigenciaValor implements AbstractEnum<String> {

	EXIGIDO("S", "Exigido"),
	NAO_EXIGIDO("N", "Não exigido"),
	OPCIONAL("O", "Opcional");

	private final String id;
	private final String descricao;

	private TipoExigenciaValor(String id, String descricao) {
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
