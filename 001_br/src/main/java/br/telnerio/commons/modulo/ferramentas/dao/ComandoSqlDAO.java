/*
 * DAO for ComandoSql entities whose only addition to AbstractDAO is naming its table comandosql.
 */
package br.telnerio.commons.modulo.ferramentas.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ComandoSql;

public class ComandoSqlDAO extends AbstractDAO<ComandoSql> {

    @Override
    public String getTabela() {
        return "comandosql";
    }
}
