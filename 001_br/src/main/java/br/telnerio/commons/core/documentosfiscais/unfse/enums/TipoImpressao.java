package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Which document is printed: the RPS or the NFS-e it became.
 */
public enum TipoImpressao {
	RPS,
	NFSE
}
