/*
 * Reads and deletes DavItemLote rows tied to one DAV item id. It also builds a three-column joined
 * projection of them for printing, returned as a list of MapResultSet rows.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

import java.util.List;

public class DavItemLoteCommonDAO extends AbstractDAO<DavItemLote> {

    /**
     * Deletes within the session every lot row matching the item id. It filters on the USelect
     * column, while the two lookups below filter on a FluxoCaixaProjecao column.
     */
    public void exluirPorIdDavItem(Sessao sessao, Long idDavItem) {
        excluir(sessao, new Condicao(USelect.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavItem));
    }

    public List<DavItemLote> buscarPorIdDavItem(Long idDavItem) {
        return buscarLista(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavItem));
    }

    /**
     * Selects three columns from this table and one referenced table, filtered by the item id.
     * transformarSqlParaListaMap turns each result row into a MapResultSet.
     */
    public List<MapResultSet> buscarDadosParaImpressao(Long idDavItem) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", USelect.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(USelect.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavItem));
        return transformarSqlParaListaMap(select);
    }
}
