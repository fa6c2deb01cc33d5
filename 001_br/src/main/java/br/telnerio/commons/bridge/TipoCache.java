package br.telnerio.commons.bridge;

/**
 * Regions of the shared cache the bridge keeps values in.
 */
public enum TipoCache {
	POJO,
	DASHBOARD,
	UNIDADE_MEDIDA,
	CFOP,
	CASAS_DEC_PRODUTO,
	CASAS_DEC_CUSTO_PRODUTO
}
