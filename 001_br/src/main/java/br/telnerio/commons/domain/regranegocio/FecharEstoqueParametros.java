package br.telnerio.commons.domain.regranegocio;

/**
 * Layouts of the valued inventory report (the tipoModelo of FiltroInventarioValorizado).
 */
public final class FecharEstoqueParametros {

	/**
	 * Every product in one list, by name.
	 */
	public static final int TIPO_LISTAO = 0;

	/**
	 * Products grouped by group and subgroup.
	 */
	public static final int TIPO_GRUPO_SUBGRUPO = 1;

	private FecharEstoqueParametros() {
	}
}
