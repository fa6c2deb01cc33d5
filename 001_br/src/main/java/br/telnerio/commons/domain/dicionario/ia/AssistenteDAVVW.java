/*
 * Defines the assistente_dav_vw view, and executaQuandoCriar hands the view's name to
 * UniplusUserLeia.concederSelectNaView.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.dao.DavCommonDAO;

/**
 * Read-only view of the assistant over the DAVs.
 */
public class AssistenteDAVVW extends Visao {

    public AssistenteDAVVW() {
        super("assistente_dav_vw", "DAVs");
    }

    @Override
    public String getSQL() {
        // The columns are literal text and must exist in the DAO's table; only the table name
        // comes from a new DavCommonDAO on each call.
        return "SELECT id, codigo, data, idfilial, idcliente, nomecliente, idrepresentante, status, valor, valortotal, observacao FROM " + new DavCommonDAO().getTabela();
    }

    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(getNome());
    }

}
