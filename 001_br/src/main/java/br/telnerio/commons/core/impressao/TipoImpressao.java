package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * How a configured model is printed.
 */
public enum TipoImpressao implements AbstractEnum<Integer> {

	DEFAULT(1, "Default"),
	GRAFICO(2, "Grafico"),
	MATRICIAL(3, "Matricial"),
	IMPRESSORA_NAO_FISCAL(4, "Impressora nao fiscal"),
	IREPORT_CONFIGURADO(5, "Ireport configurado");

	private final Integer id;
	private final String descricao;

	private TipoImpressao(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Printing on a non-fiscal printer asks which printer to use.
	 */
	public boolean isPedeImpressoraNaoFiscal() {
		return this == IMPRESSORA_NAO_FISCAL;
	}
}
