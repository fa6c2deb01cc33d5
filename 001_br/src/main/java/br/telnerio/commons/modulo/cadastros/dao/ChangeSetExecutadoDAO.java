/*
 * Binds ChangeSetExecutado to the generic AbstractDAO access, with getTabela returning
 * "changesetexecutado" as the table name.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ChangeSetExecutado;

public class ChangeSetExecutadoDAO extends AbstractDAO<ChangeSetExecutado> {

    @Override
    public String getTabela() {
        return "changesetexecutado";
    }
}
