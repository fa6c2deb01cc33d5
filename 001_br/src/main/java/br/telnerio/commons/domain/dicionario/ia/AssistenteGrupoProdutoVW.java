/*
 * Defines the assistente_grupo_produto_vw view, and executaQuandoCriar hands the view's name to
 * UniplusUserLeia.concederSelectNaView.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.dao.HierarquiaGrupoProdutoCommonDAO;

/**
 * Read-only view of the assistant over the product groups.
 */
public class AssistenteGrupoProdutoVW extends Visao {

    public AssistenteGrupoProdutoVW() {
        super("assistente_grupo_produto_vw", "product groups");
    }

    @Override
    public String getSQL() {
        // The columns are literal text and must exist in the DAO's table; only the table name
        // comes from a new HierarquiaGrupoProdutoCommonDAO on each call.
        return "SELECT id, codigo, nome FROM " + new HierarquiaGrupoProdutoCommonDAO().getTabela();
    }

    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(getNome());
    }

}
