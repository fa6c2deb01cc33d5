package br.telnerio.commons.core.impressao;

/**
 * Section of a configured document a line goes to.
 */
public enum OndeIncluir {
	CORPO,
	ITENS,
	SUBITENS,
	RODAPE
}
