/*
 * Provides data access for InventarioSintegraItem rows on top of AbstractDAO. Two methods delegate
 * to the inherited buscarLista and excluir with a single IGUAL condition. The third builds its own
 * USelect and returns one Long column per matching row instead of whole entities. Every column
 * name comes from a static IiIIiiiiiiIiiI call rather than a literal.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSintegraItem;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import java.util.ArrayList;
import java.util.List;

public class InventarioSintegraItemDAO extends AbstractDAO<InventarioSintegraItem> {

    /**
     * Wraps buscarLista with one equality condition on id_inventario, so the result holds only
     * entities whose filtered column matches that id.
     */
    public List<InventarioSintegraItem> buscaLista(Long id_inventario) {
        return this.buscarLista(new Condicao[]{
                new Condicao(BuscaCepApi.IiIIiiiiiiIiiI(""),
                        Operador.IGUAL, id_inventario)
        });
    }

    /**
     * Passes the caller's Sessao to the inherited excluir, so the delete runs under whatever
     * session the caller holds, and removes every row matching id.
     */
    public void excluirItensPorId(Long id, Sessao sessao) {
        this.excluir(sessao, new Condicao[]{
                new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.IGUAL, id)
        });
    }

    /**
     * Builds the query by hand because only one Long column per row is wanted. The ColunaSQL names
     * that column, the Referencia is added to the same select, and the Condicao filters by
     * idInventario.
     */
    public List<Long> buscaListaIdProdutos(Long idInventario) {

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(BuscaCepApi.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(BuscaCepApi.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(BuscaCepApi.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInventario));

        List<Long> list = new ArrayList<>();

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Each row adds one Long in the order the query returns them, and repeated values are kept
        // because the result is a List.
        while(sql.next()) {
            list.add(sql.getLong(FinalizadorMap.IiIIiiiiiiIiiI("")));
        }

        sql.close();

        return list;

    }

}
