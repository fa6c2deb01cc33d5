/*
 * Loads the shop configuration, stored as JSON in a table row, and turns it into a
 * ConfiguracaoShop.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;

import evlarix.integracao.ifood.jsonv2.order.Customer;

import evdemex.servidor.service.BlocoxServiceURL;

public class ConfiguracaoShopDAO extends AbstractDAO<ConfiguracaoShop> {

	public ConfiguracaoShop buscarConfiguracao() {
		ConfiguracaoShop conf = null;
		Sql sql = new Sql(new USelect(getTabela()).add(new ColunaSQL("")).add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""))));
		sql.executaQuery();
		// Only the first row is used, and with no rows the method returns null. After
		// deserialising, the id is set from its own column, replacing any id the JSON held.
		if(sql.next()) {
			conf = JSONUtil.getObject(sql.getString(Customer.IiIIiiiiiiIiiI("")), ConfiguracaoShop.class);
			conf.setId(sql.getLong(""));
		}
		sql.close();
		return conf;
	}
	
}
