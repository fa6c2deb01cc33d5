/*
 * Supplies a customizable grid column whose value comes from a subquery. geraColunaCustomizavel
 * builds a USelect with two references, an ARRAY_TO_STRING function column and a condition using
 * Operador.IGUAL_REFERENCIA_EXTERNA. It then returns that whole select wrapped as a single
 * ColunaSQL.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

public class ColunaFiliaisPromocao extends ColunaCustomizavelGrid {

	public ColunaFiliaisPromocao(Sessao sessao) {
		super(sessao, Configuracao.IiIIiiiiiiIiiI(""));
	}

	@SuppressWarnings("java:S2259")
	@Override
	public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
		USelect filiaisPromocao =
				new USelect(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
		filiaisPromocao.add(new Referencia(""));
		// ARRAY_TO_STRING joins the subquery's values into one string, so the column gives one
		// text value per outer row instead of several rows.
		filiaisPromocao.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, "",
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), new Object[] {"", Configuracao.IiIIiiiiiiIiiI("")}));
		filiaisPromocao.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")));
		// The external-reference operator compares the subquery to a column outside it rather than
		// to a literal.
		filiaisPromocao.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				""));
		return new ColunaSQL(filiaisPromocao);
	}
}
