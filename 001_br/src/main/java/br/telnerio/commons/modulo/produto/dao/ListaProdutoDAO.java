/*
 * Data access for ListaProduto records, adding the select used to fill a combo of product lists.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;

public class ListaProdutoDAO extends AbstractDAO<ListaProduto> {
	
	public USelect getSelectCombo() {
		// Builds a select on this table with one ordering column, no condition (the null
		// argument), and two aliased columns, so every row of the table is listed.
		return new USelect(getTabela(), new Ordem(TcInfRpsGinfes.IiIIiiiiiiIiiI("")), null,
				new ColunaSQL("", ""), new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
	}
	
}
