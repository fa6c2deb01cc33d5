/*
 * Picks one arbitrary region. A LIMIT 1 query fetches a single id, and that row is then loaded as
 * a full RegiaoEntidade through buscarPorId.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.RegiaoEntidadeCommonDAO;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;

public class RegiaoEntidadeDAO extends RegiaoEntidadeCommonDAO {

    public RegiaoEntidade buscarRegiaoQualquer() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        // No Ordem is set, so the database chooses which row comes back, and repeated calls need
        // not return the same region.
        select.setLimit(1);

        RegiaoEntidade ret = null;
        Sql sql = new Sql(select);
        sql.executaQuery();
        // When the table is empty, next() is false and the method returns null.
        if (sql.next()) {
            ret = this.buscarPorId(sql.getLong(""));
        }
        sql.close();

        return ret;
    }

}
