package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * How a service to or from abroad is provided (mdPrestacao). The id is the code of the national layout.
 */
public enum ModoPrestacao implements AbstractEnum<String> {

	DESCONHECIDO("0", "Desconhecido"),
	TRANSFRONTEIRICO("1", "Transfronteiriço"),
	CONSUMO_BRASIL("2", "Consumo no Brasil"),
	PRESENCA_COMERCIAL_EXTERIOR("3", "Presença comercial no exterior"),
	MOVIMENTO_TEMPORARIO_PESSOAS("4", "Movimento temporário de pessoas físicas");

	private final String id;
	private final String descricao;

	private ModoPrestacao(String id, String descricao) {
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
