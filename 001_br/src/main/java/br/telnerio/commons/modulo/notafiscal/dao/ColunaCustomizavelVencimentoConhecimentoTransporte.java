/*
 * Defines a custom grid column that can be filtered and whose value comes from a correlated
 * subselect. For each outer row, the subselect reads one column across two joined references. It
 * is limited to the outer row's record and to the fixed value -8, and it keeps a single row.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class ColunaCustomizavelVencimentoConhecimentoTransporte extends ColunaCustomizavelGrid {
	public ColunaCustomizavelVencimentoConhecimentoTransporte(Sessao sessao) {
		// Passes the session and a column identifier to the parent grid column.
		super(sessao, TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaIdDoCadastro) {
		USelect subselectMenorVencimento = new USelect(ParametrosUnirConta.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		subselectMenorVencimento.add(new ColunaSQL("", "", ParametrosUnirConta.IiIIiiiiiiIiiI("")));
		subselectMenorVencimento.add(new Referencia(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
		subselectMenorVencimento.add(new Referencia(ParametrosUnirConta.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI("")));
		// Ties the subselect to the outer query, so each grid row gets the value for its own
		// record rather than for the whole table.
		subselectMenorVencimento.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		subselectMenorVencimento.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, -8));
		// A subselect used as a column must yield at most one value per row, so the limit keeps it
		// to one row.
		subselectMenorVencimento.setLimit(1);
		
		ColunaSQL colunaSubSelect = new ColunaSQL(subselectMenorVencimento);
		colunaSubSelect.setVirtual(true);
		colunaSubSelect.setPermitiFiltrarColunaCustomizavel(true);
		return colunaSubSelect;
	}
}
