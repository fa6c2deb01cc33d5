package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

/**
 * Services of the national NFS-e API that each provider maps to its own address.
 */
public enum NFSeUrls {

	TRANSMISSAO("Transmissao"),
	CONSULTAR_PROTOCOLO_TRANSMISSAO("Consultar protocolo transmissao"),
	CONSULTA_NFSE_DFE("Consulta nfse dfe"),
	CONSULTAR_DPS("Consultar dps"),
	EVENTO("Evento"),
	TRANSMITIR_EVENTO("Transmitir evento"),
	EVENTOS("Eventos"),
	CONSULTA_CHAVE_NFSE("Consulta chave nfse"),
	IMPRESSAO("Impressao");

	private final String descricao;

	private NFSeUrls(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
