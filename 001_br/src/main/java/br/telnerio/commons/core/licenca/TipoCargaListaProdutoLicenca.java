package br.telnerio.commons.core.licenca;

/**
 * Which products ProdutoLicencaRN.getProdutos lists: all, only the base ones, or all but the base ones.
 */
public enum TipoCargaListaProdutoLicenca {
	TODAS,
	APENAS_BASE,
	EXCETO_BASE
}
