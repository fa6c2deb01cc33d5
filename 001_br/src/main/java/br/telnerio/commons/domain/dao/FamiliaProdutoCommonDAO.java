/*
 * Hierarchical DAO for FamiliaProduto that supplies its table name and makes the grid load all
 * rows, ignoring the buscarTodos flag.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import java.util.List;

public class FamiliaProdutoCommonDAO extends HierarquiaDAO<FamiliaProduto> {

    @Override
    public String getTabela() {
        return UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("");
    }

    @Override
    public List<FamiliaProduto> buscarTodosGrid(boolean buscarTodos) {
        return buscarLista();
    }
}
