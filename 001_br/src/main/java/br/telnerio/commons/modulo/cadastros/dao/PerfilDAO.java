/*
 * Adds to the common profile DAO a lookup that returns a single profile id by running a one-row
 * select directly through Sql.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.PerfilCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;

/**
 * The two arrays line up by position, each child table paired with an idperfil column, so both
 * must keep the same length and order.
 */
@ExcluirFilhos(tabelas = {"permissao","perfil_filial","permissaoacao","permissaodashboard"}, campos = {"idperfil","idperfil","idperfil","idperfil"})
public class PerfilDAO extends PerfilCommonDAO {
    public Long buscarPerfilUsuarioTecnico() {
        Long idPerfil = null;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        // Ordering plus the limit of 1 means the id returned depends entirely on this ordering.
        select.add(new Ordem("", true));
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();
        // With no row in the table the method returns null, so callers must handle a null id.
        if (sql.next()) {
            idPerfil = sql.getLong("");
        }

        sql.close();

        return idPerfil;
    }
}
