/*
 * Builds a virtual, filterable grid column whose value comes from a single-row subquery. The
 * constructor hands the session and a key to ColunaCustomizavelGrid. geraColunaCustomizavel
 * assembles a USelect over two referenced tables. It matches one field against either of two
 * outer-reference targets and wraps the USelect in a ColunaSQL.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;

import evdemex.nfce.GeraDanfeNfce;

public class ColunaCustomizavelUsuarioCargaDaf extends ColunaCustomizavelGrid {
	
	public ColunaCustomizavelUsuarioCargaDaf(Sessao sessao) {
		super(sessao, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	protected ColunaSQL geraColunaCustomizavel(ColunaSQL misturaColuna) {
		// The single column added next is the value the grid column shows.
		USelect uSelect = new USelect(GeraDanfeNfce.IiIIiiiiiiIiiI(""), NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
		// The parentheses keep the OU between the two equality tests together as one group.
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Limit 1 keeps the subquery to one value even when several rows match.
		uSelect.setLimit(1);
		ColunaSQL colunaCustomizavel = new ColunaSQL(uSelect);
		// 1 == 1 is true, so the column is always virtual.
		colunaCustomizavel.setVirtual(1 == 1);
		// Also always true, so users may filter on this column.
		colunaCustomizavel.setPermitiFiltrarColunaCustomizavel(1 == 1);
		return colunaCustomizavel;
	}

}
