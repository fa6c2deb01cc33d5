/*
 * Defines the assistente_ordem_servico_vw view, and executaQuandoCriar hands the view's name to
 * UniplusUserLeia.concederSelectNaView.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.dao.OrdemServicoCommonDAO;

/**
 * Read-only view of the assistant over the orders of service.
 */
public class AssistenteOrdemServicoVW extends Visao {

    public AssistenteOrdemServicoVW() {
        super("assistente_ordem_servico_vw", "orders of service");
    }

    @Override
    public String getSQL() {
        // The columns are literal text and must exist in the DAO's table. Only the table name
        // follows OrdemServicoCommonDAO, which is built anew on each call.
        return "SELECT id, codigo, data, idfilial, idcliente, nomecliente, idproduto, status, valor, observacao FROM " + new OrdemServicoCommonDAO().getTabela();
    }

    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(getNome());
    }

}
