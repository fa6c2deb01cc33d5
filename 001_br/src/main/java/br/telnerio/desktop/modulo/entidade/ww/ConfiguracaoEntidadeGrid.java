/*
 * Builds the column lists for the entity selection grids. Each public getter starts from a newly
 * built id, code and name list and appends at most one grid-specific column, so a caller can
 * change the list it gets without touching another grid's columns.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.sql.usql.ColunaSQL;

import java.util.ArrayList;
import java.util.List;

/**
 * Colunas das grades de selecao multipla de entidades (marcar todas, envio de SMS e alteracao em massa).
 */
public final class ConfiguracaoEntidadeGrid {

	private ConfiguracaoEntidadeGrid() {
	}

	/**
	 * Returns a new list on every call. The getters below append to it, so one shared static list
	 * would pick up an extra column on every call (for example, celular, then cnpjcpf, then
	 * celular again).
	 */
	private static List<ColunaSQL> getColunasBasicas() {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", ""));
		colunas.add(new ColunaSQL("codigo", ""));
		colunas.add(new ColunaSQL("nome", ""));
		return colunas;
	}

	public static List<ColunaSQL> getGridSelecao() {
		return getColunasBasicas();
	}

	public static List<ColunaSQL> getGridSmsEntidades() {
		List<ColunaSQL> colunas = getColunasBasicas();
		colunas.add(new ColunaSQL("celular", ""));
		return colunas;
	}

	public static List<ColunaSQL> getGridAlteracaoEmMassa() {
		List<ColunaSQL> colunas = getColunasBasicas();
		colunas.add(new ColunaSQL("cnpjcpf", ""));
		return colunas;
	}
}
