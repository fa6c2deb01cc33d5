package br.telnerio.desktop;

/**
 * Ordenação aplicada a uma coluna da {@link UnicoTable}.
 */
public enum TipoOrdenacaoColunaTable {
	NENHUMA, ASCENDENTE, DESCENDENTE
}
