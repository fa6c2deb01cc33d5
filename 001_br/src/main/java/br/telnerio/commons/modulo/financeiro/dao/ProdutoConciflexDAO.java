/*
 * Builds the combo select for products over this DAO's table, adding three columns in call order
 * and then an ordering column, the same pattern the operator combo uses.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.ProdutoConciflex;

public class ProdutoConciflexDAO extends AbstractDAO<ProdutoConciflex> {

	public USelect getUSelectCombo() {
		USelect uSelect=new USelect(this.getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")));
		// Ordering is added last, after all the columns.
		uSelect.add(new Ordem(WSUtils.IiIIiiiiiiIiiI("")));
		return uSelect;
	}

}
