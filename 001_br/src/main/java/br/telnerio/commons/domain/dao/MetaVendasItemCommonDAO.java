/*
 * Reads and deletes MetaVendasItem rows for one MetaVendas. Each filtered list query pairs the
 * parent id with a TipoVinculoMetaVendaItem id and four null checks on other columns. All four
 * checks are IS_NULL for the general query, and exactly one is IS_NOT_NULL for each of the family,
 * group, subgroup and product queries. This lets callers fetch one level of a goal at a time.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItem;
import br.telnerio.commons.domain.pojo.vendas.TipoVinculoMetaVendaItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;

import java.util.List;

import unico.importacao.BancoDadosClassPatch;

public class MetaVendasItemCommonDAO extends AbstractDAO<MetaVendasItem> {
    public void excluirPorMetaVenda(Sessao sessao, Long id) {
        // Removes the items matching id, using the caller's Sessao.
        excluir(sessao, new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    public List<MetaVendasItem> buscaListaPorMetaVendas(Long id) {
        // Has a single equality filter and no null checks, so items of every level that the
        // methods below separate come back together.
        return buscarLista(new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    public List<MetaVendasItem> buscaListaPorMetaVendasGeral(Long id,
                                                             TipoVinculoMetaVendaItem itemMeta) {
        // itemMeta must not be null, since getId() is called on it directly. All four middle
        // columns must be null, so an item with any of them filled is left out here and is found
        // by one of the methods below instead.
        return buscarLista(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, itemMeta.getId())
        );
    }

    public List<MetaVendasItem> buscaListaPorMetaVendasFamilia(Long id,
                                                               TipoVinculoMetaVendaItem itemMeta) {
        // Has the same shape as the general query, except that the first of the four middle checks
        // is IS_NOT_NULL while the other three stay IS_NULL. An item with two of those columns
        // filled therefore matches none of these five methods.
        return buscarLista(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, itemMeta.getId())
        );
    }

    public List<MetaVendasItem> buscaListaPorMetaVendasGrupo(Long id,
                                                              TipoVinculoMetaVendaItem itemMeta) {
        // Only the second middle check is IS_NOT_NULL; the other three require null.
        return buscarLista(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, itemMeta.getId())
        );
    }

    public List<MetaVendasItem> buscaListaPorMetaVendasSubGrupo(Long id,
                                                                 TipoVinculoMetaVendaItem itemMeta) {
        // Only the third middle check is IS_NOT_NULL; the other three require null.
        return buscarLista(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, itemMeta.getId())
        );
    }

    public List<MetaVendasItem> buscaListaPorMetaVendasProduto(Long id,
                                                                TipoVinculoMetaVendaItem itemMeta) {
        // Only the fourth middle check is IS_NOT_NULL; the other three require null, following the
        // same pattern as the preceding methods.
        return buscarLista(new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
                new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, itemMeta.getId())
        );
    }
}
