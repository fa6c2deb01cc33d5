package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Where the provided service is consumed (opConsumServ). The id is the code of the national layout.
 */
public enum ConsumoServicoPrestado implements AbstractEnum<String> {

	LOCAL_PRESTACAO("0", "Consumo no local da prestação"),
	OUTRO_LOCAL("1", "Consumo em outro local");

	private final String id;
	private final String descricao;

	private ConsumoServicoPrestado(String id, String descricao) {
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
