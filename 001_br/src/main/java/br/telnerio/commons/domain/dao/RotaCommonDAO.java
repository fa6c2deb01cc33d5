/*
 * Builds, without running it, the query used to list Rota records.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.expedicao.Rota;

import evlarix.unimobile.pojo.ProdutoEanRP;

public class RotaCommonDAO extends AbstractDAO<Rota> {
	
	public USelect getSelectCombo() {
		// The select is ordered by one column, passes null as its third argument, and returns two
		// columns, the second built from two names.
		USelect lSelect = new USelect(getTabela(), new Ordem(ProdutoEanRP.IiIIiiiiiiIiiI("")), null,
				new ColunaSQL("", ""), new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI("")));
		return lSelect;
	}

}
