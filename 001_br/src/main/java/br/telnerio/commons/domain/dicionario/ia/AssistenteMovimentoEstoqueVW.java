/*
 * Defines the assistente_movimento_estoque_vw view, and executaQuandoCriar hands the view's name
 * to UniplusUserLeia.concederSelectNaView.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;

/**
 * Read-only view of the assistant over the stock movements.
 */
public class AssistenteMovimentoEstoqueVW extends Visao {

    public AssistenteMovimentoEstoqueVW() {
        super("assistente_movimento_estoque_vw", "stock movements");
    }

    @Override
    public String getSQL() {
        // The columns, including both entry and exit quantities, are literal text and must exist
        // in the DAO's table. Only the table name comes from a new MovimentoEstoqueCommonDAO on
        // each call.
        return "SELECT id, data, datahora, idfilial, idproduto, quantidadeentrada, quantidadesaida, valortotal, observacao FROM " + new MovimentoEstoqueCommonDAO().getTabela();
    }

    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(getNome());
    }

}
