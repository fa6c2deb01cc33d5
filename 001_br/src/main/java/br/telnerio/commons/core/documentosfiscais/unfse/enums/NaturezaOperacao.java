/*
 * Maps each nature of operation to its ABRASF code and label through AbstractEnumNFSe. The codes
 * run "1" to "6". Unlike NaturezaOperacaoBalnearioCamboriu, it has no code "7" for export of
 * services, so that value cannot be expressed with this enum.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Nature of the service operation in the ABRASF layouts.
 */
public enum NaturezaOperacao implements AbstractEnumNFSe<String> {

	TRIBUTACAO_MUNICIPIO("1", "Tributação no município"),
	TRIBUTACAO_FORA_MUNICIPIO("2", "Tributação fora do município"),
	ISENCAO("3", "Isenção"),
	IMUNE("4", "Imune"),
	EXIGIBILIDADE_SUSPENSA_DECISAO_JUDICIAL("5", "Exigibilidade suspensa por decisão judicial"),
	EXIGIBILIDADE_SUSPENSA_PROCEDIMENTO_ADMINISTRATIVO("6", "Exigibilidade suspensa por procedimento administrativo");

	private final String id;
	private final String descricao;

	private NaturezaOperacao(String id, String descricao) {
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
