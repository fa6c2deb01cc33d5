package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Where a printed NFS-e goes: shown on screen or only saved to a file.
 */
public enum TipoSaidaImpressaoNfse {

	TELA,
	ARQUIVO
}
