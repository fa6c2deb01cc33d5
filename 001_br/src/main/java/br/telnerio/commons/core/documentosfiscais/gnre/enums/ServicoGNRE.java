package br.telnerio.commons.core.documentosfiscais.gnre.enums;

/**
 * Web services of the GNRE portal.
 */
public enum ServicoGNRE {

	RECEPCAO_LOTE("Recepcao lote"),
	RESULTADO_LOTE("Resultado lote"),
	CONSULTA_CONFIG_UF("Consulta config uf");

	private final String descricao;

	private ServicoGNRE(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
