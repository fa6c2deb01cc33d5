/*
 * Data access object for revision status records. Its only addition to AbstractDAO is the select
 * that feeds the combo box.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoRevisaoStatus;

import unnamed.UtilStringsA;

public class ProducaoRevisaoStatusDAO extends AbstractDAO<ProducaoRevisaoStatus> {
	public USelect getSelectCombo()
	{
		// Built on this DAO's own table, with two columns and both middle arguments null.
		// ProducaoRevisaoStatusRN.getCombo wraps the result.
		return new USelect(getTabela(), null, null, new ColunaSQL("", ""), new ColunaSQL(UtilStringsA.decodifica(""), UtilStringsA.decodifica("")));
	}
}
