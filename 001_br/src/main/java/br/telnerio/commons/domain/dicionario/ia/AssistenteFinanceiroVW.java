/*
 * Defines the assistente_financeiro_vw view, and executaQuandoCriar hands the view's name to
 * UniplusUserLeia.concederSelectNaView.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;

/**
 * Read-only view of the assistant over the financial documents.
 */
public class AssistenteFinanceiroVW extends Visao {

    public AssistenteFinanceiroVW() {
        super("assistente_financeiro_vw", "financial documents");
    }

    @Override
    public String getSQL() {
        // The columns are literal text that must exist in the DAO's table. Only the table name
        // follows FinanceiroDadoCommonDAO, which is built anew on each call.
        return "SELECT id, documento, tipo, emissao, vencimento, idfilial, identidade, idrepresentante, status, valor, saldo FROM " + new FinanceiroDadoCommonDAO().getTabela();
    }

    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(getNome());
    }

}
