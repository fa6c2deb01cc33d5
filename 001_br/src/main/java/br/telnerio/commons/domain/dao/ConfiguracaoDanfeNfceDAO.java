/*
 * Supplies the combo-box query for DANFE NFC-e configuration rows and leaves all other data access
 * to the generic DAO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ConfiguracaoDanfeNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

public class ConfiguracaoDanfeNfceDAO extends AbstractDAO<ConfiguracaoDanfeNfce> {
	
	@Override
	public USelect getSelectCombo() {
		// Builds the select from this DAO's table with one ordering column, no filter condition
		// (the null third argument) and two selected columns.
		return new USelect(getTabela(), new Ordem(AbstractRegraNegocio.IiIIiiiiiiIiiI("")), null,
							new ColunaSQL[] { 	
												new ColunaSQL("", ""), 
												new ColunaSQL(StockBatch.IiIIiiiiiiIiiI(""), 
																AbstractRegraNegocio.IiIIiiiiiiIiiI(""))
											}
							);
	}
}
