/*
 * Looks up one GnreReceita row by state id and numeric receita code, and the row must match both
 * columns.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;

public class GnreReceitaCommonDAO extends AbstractDAO<GnreReceita> {

	private static final String COLUNA_ESTADO = "idestado";
	private static final String COLUNA_RECEITA = "receita";

	/** The receita of the state with the given numeric code, or null. */
	public GnreReceita buscarPorIdEstadoReceita(Long idEstado, Integer codigo) {
		// If either key is null, the method returns null at once and runs no query. Callers
		// therefore get null both for missing input and for no match.
		if (idEstado == null || codigo == null) {
			return null;
		}
		return buscarPor(new Condicao(COLUNA_ESTADO, Operador.IGUAL, idEstado),
				new Condicao(COLUNA_RECEITA, Operador.IGUAL, codigo.intValue()));
	}
}
