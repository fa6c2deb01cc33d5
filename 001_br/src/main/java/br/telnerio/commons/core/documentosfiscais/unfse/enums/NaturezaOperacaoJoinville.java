package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Nature of the operation (NaturezaOperacao of the RPS) accepted by the Publica layout of Joinville; chosen in the additional setting 1 of the NFS-e.
 */
public enum NaturezaOperacaoJoinville implements AbstractEnumNFSe<String> {

	TRIBUTACAO_MUNICIPIO("1", "Tributação no município"),
	TRIBUTACAO_FORA_MUNICIPIO("2", "Tributação fora do município"),
	ISENCAO("3", "Isenção"),
	IMUNE("4", "Imune"),
	EXIGIBILIDADE_SUSPENSA_DECISAO_JUDICIAL("5", "Exigibilidade suspensa por decisão judicial"),
	EXIGIBILIDADE_SUSPENSA_PROCEDIMENTO_ADMINISTRATIVO("6", "Exigibilidade suspensa por procedimento administrativo"),
	EXPORTACAO("7", "Exportação de serviço");

	private final String id;
	private final String descricao;

	private NaturezaOperacaoJoinville(String id, String descricao) {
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
