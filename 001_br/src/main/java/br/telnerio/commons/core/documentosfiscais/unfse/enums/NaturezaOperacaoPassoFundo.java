package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Nature of the operation accepted by the Thema layout (PassoFundo); chosen in the additional setting 1 of the NFS-e. The Simples Nacional codes mean the ISS is paid in the single collection, so no ISS value is sent.
 */
public enum NaturezaOperacaoPassoFundo implements AbstractEnumNFSe<String> {

	DENTRO_TRIBUTAVEL("50", "Tributável dentro do município"),
	DENTRO_IMPOSTO_RECOLHIDO_SN("51", "Dentro do município - imposto recolhido pelo Simples Nacional"),
	DENTRO_ISENTO("52", "Isento/Não tributável dentro do município"),
	DENTRO_IMUNE("53", "Imune dentro do município"),
	DENTRO_RETIDO("54", "Tributável dentro do município - ISS retido pelo tomador"),
	FORA_TRIBUTAVEL("60", "Tributável fora do município"),
	FORA_IMPOSTO_RECOLHIDO_SN("61", "Fora do município - imposto recolhido pelo Simples Nacional"),
	FORA_ISENTO("62", "Isento/Não tributável fora do município"),
	FORA_RETIDO("64", "Tributável fora do município - ISS retido pelo tomador"),
	EXPORTACAO("70", "Exportação de serviço");

	private final String id;
	private final String descricao;

	private NaturezaOperacaoPassoFundo(String id, String descricao) {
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
