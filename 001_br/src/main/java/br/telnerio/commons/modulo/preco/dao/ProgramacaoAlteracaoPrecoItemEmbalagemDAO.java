/*
 * Data access for the package prices of scheduled price-change items, built on the generic
 * AbstractDAO. Reads and deletes are filtered by the owning item through column
 * idprogramacaoalteracaoprecoitem.
 */
package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemEmbalagem;

import java.util.List;

public class ProgramacaoAlteracaoPrecoItemEmbalagemDAO extends AbstractDAO<ProgramacaoAlteracaoPrecoItemEmbalagem> {

    @Override
    public String getTabela() {
        // The inherited AbstractDAO queries and deletes run against this table name.
        return "programacaoalteracaoprecoitemembalagem";
    }

    /** Drops the package prices of the scheduled price-change item. */
    public void excluirPorIdProgramacaoItem(Sessao sessao, Long idProgramacaoItem) {
        // Deletes every row whose item column equals the given id; an item with no rows deletes
        // nothing.
        excluirLista(sessao, new Condicao("idprogramacaoalteracaoprecoitem", Operador.IGUAL, idProgramacaoItem));
    }

    /** Package prices of the scheduled price-change item. */
    public List<ProgramacaoAlteracaoPrecoItemEmbalagem> buscarListaPorIdProgramacaoItem(Long idProgramacaoItem) {
        // Ordering by the id column gives the list a stable order between calls.
        return buscarLista(new Ordem(COLUNA_ID), new Condicao("idprogramacaoalteracaoprecoitem", Operador.IGUAL, idProgramacaoItem));
    }
}
