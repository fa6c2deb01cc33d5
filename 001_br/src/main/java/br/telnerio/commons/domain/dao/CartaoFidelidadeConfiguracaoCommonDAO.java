/*
 * Reads the single loyalty-card configuration by selecting an id column from its table and then
 * loading the full object by that id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;

public class CartaoFidelidadeConfiguracaoCommonDAO extends AbstractDAO<CartaoFidelidadeConfiguracao> {

	public CartaoFidelidadeConfiguracao buscar() {
		CartaoFidelidadeConfiguracao configuracao = null;
		USelect select = new USelect(this.getTabela());
		// Only the first returned row is used. An empty table leaves the configuration null.
		select.add(new ColunaSQL(""));
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			configuracao = this.buscarPorId(sql.getLong(""));
		}
		sql.close();
		return configuracao;
	}

}
