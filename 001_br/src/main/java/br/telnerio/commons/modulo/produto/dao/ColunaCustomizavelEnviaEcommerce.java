/*
 * Builds a virtual, filterable grid column from a subquery with three Referencia entries and an
 * ARRAY_TO_STRING expression. The subquery is tied to the outer row through
 * IGUAL_REFERENCIA_EXTERNA. There are no flags or extra filters, and the incoming column is
 * ignored: each call returns a new ColunaSQL.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

public class ColunaCustomizavelEnviaEcommerce extends
		ColunaCustomizavelGrid {

	public ColunaCustomizavelEnviaEcommerce(Sessao sessao) {
		super(sessao, GnreGuiaProcessado.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
		USelect select = new USelect(
				InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
				GnreGuiaProcessado.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(InformacaoSuplementarMDFE
				.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", GnreGuiaProcessado.IiIIiiiiiiIiiI(""),
				InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GnreGuiaProcessado.IiIIiiiiiiIiiI(""),
				InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
				GnreGuiaProcessado.IiIIiiiiiiIiiI("")));
		// ARRAY_TO_STRING reduces an array to one delimited string, so the subquery gives a single
		// value per outer row.
		select.add(new ColunaSQL(
				Funcao.ARRAY_TO_STRING,
				InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
				GnreGuiaProcessado.IiIIiiiiiiIiiI(""),
				InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
				GnreGuiaProcessado.IiIIiiiiiiIiiI("")));
		// This is the only condition, so the subquery is limited solely by the outer row, with no
		// session, branch or company filter.
		select.add(new Condicao(InformacaoSuplementarMDFE
				.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				""));
		// A new column is returned in every case, so nothing from the argument carries over.
		ColunaSQL c = new ColunaSQL(select);
		c.setVirtual(true);
		c.setPermitiFiltrarColunaCustomizavel(true);

		return c;
	}

}
