/*
 * Defines the assistente_devolucao_vw view, and executaQuandoCriar hands the view's name to
 * UniplusUserLeia.concederSelectNaView.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.dao.DevolucaoCommonDAO;

/**
 * Read-only view of the assistant over the returns.
 */
public class AssistenteDevolucaoVW extends Visao {

    public AssistenteDevolucaoVW() {
        super("assistente_devolucao_vw", "returns");
    }

    @Override
    public String getSQL() {
        // The columns are literal text and must exist in the DAO's table; only the table name
        // comes from a new DevolucaoCommonDAO on each call.
        return "SELECT id, codigo, data, idfilial, status, valor, saldo, observacao FROM " + new DevolucaoCommonDAO().getTabela();
    }

    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(getNome());
    }

}
