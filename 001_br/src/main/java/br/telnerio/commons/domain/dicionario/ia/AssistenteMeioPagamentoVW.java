/*
 * Defines the assistente_meio_pagamento_vw view, and executaQuandoCriar hands the view's name to
 * UniplusUserLeia.concederSelectNaView.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.dao.FinalizadorCommonDAO;

/**
 * Read-only view of the assistant over the means of payment.
 */
public class AssistenteMeioPagamentoVW extends Visao {

    public AssistenteMeioPagamentoVW() {
        super("assistente_meio_pagamento_vw", "means of payment");
    }

    @Override
    public String getSQL() {
        // The columns are literal text and must exist in the DAO's table; only the table name
        // comes from a new FinalizadorCommonDAO on each call.
        return "SELECT id, codigo, nome, abreviacao FROM " + new FinalizadorCommonDAO().getTabela();
    }

    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(getNome());
    }

}
