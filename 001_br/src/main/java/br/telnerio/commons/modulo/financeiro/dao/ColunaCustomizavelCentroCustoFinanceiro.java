/*
 * Supplies a grid column whose value comes from a subquery rather than a stored field. The
 * constructor hands the session and a name from ComponenteSaldoQuantidade.IiIIiiiiiiIiiI to
 * ColunaCustomizavelGrid. geraColunaCustomizavel then builds the inner select, wraps it in a
 * ColunaSQL and marks it virtual and filterable.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;

public class ColunaCustomizavelCentroCustoFinanceiro extends ColunaCustomizavelGrid {

	public ColunaCustomizavelCentroCustoFinanceiro(Sessao sessao) {
		super(sessao, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaRefer) {
		// The inner select is built on a table and alias taken from the two helper calls. The
		// Referencia entries and the function column below draw their names from those same
		// helpers.
		USelect innerSelect = new USelect(DetalheEventoCTe.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
		innerSelect.add(new Referencia("", DetalheEventoCTe.IiIIiiiiiiIiiI("")));
		innerSelect.add(new Referencia(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""),
				ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
		// The column's value is Funcao.ARRAY_TO_STRING applied to four helper-supplied names.
		innerSelect.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, DetalheEventoCTe.IiIIiiiiiiIiiI(""),
				ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""),
				DetalheEventoCTe.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
		innerSelect.add(new Referencia(DetalheEventoCTe.IiIIiiiiiiIiiI("")));
		// This is the one condition in the subquery, using Operador.IGUAL_REFERENCIA_EXTERNA with
		// an empty value.
		innerSelect.add(new Condicao(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

		// The virtual and filter flags are set on the wrapping column, not on the inner select, so
		// the grid sees them on the returned ColunaSQL.
		ColunaSQL coluna = new ColunaSQL(innerSelect);
		coluna.setVirtual(true);
		coluna.setPermitiFiltrarColunaCustomizavel(true);
		return coluna;
	}

}
