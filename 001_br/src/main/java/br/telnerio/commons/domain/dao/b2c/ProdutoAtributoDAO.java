/*
 * Manages product-attribute rows. It can delete all of a product's rows, or read them back for one
 * product or for a batch of products. The read methods build the same four-column select, run it
 * through Sql, copy description, attribute, attribute id and product id into new ProdutoAtributo
 * objects, and close the query after the last row.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.ProdutoAtributo;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.microterminal.ConexaoTerminal;

public class ProdutoAtributoDAO extends AbstractDAO<ProdutoAtributo> {

    /**
     * Uses excluirLista, not excluir, so every row that matches the product id is deleted.
     */
    public void excluirPorProduto(Sessao sessao, Long idProduto) {
        this.excluirLista(sessao, new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * Returns the rows for one product as a list, in query order. It gives an empty list when
     * nothing matches.
     */
    public List<ProdutoAtributo> buscarAtributosProduto(Long idProduto) {

        List<ProdutoAtributo> retList = new ArrayList<>();

        final USelect select =
                new USelect(this.getTabela()).add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI("")))
                        .add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        final Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            ProdutoAtributo produtoAtributo = new ProdutoAtributo();
            produtoAtributo.setDescricao(sql.getString(VeiculoCiot.IiIIiiiiiiIiiI("")));
            produtoAtributo.setAtributo(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));
            produtoAtributo.setIdAtributo(sql.getLong(VeiculoCiot.IiIIiiiiiiIiiI("")));
            produtoAtributo.setIdProduto(sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI("")));
            retList.add(produtoAtributo);
        }
        sql.close();
        return retList;

    }

    /**
     * Batch form of the product lookup, using CONTIDO_EM over the given ids and grouping rows into
     * a HashMap. Ids with no rows get no entry.
     */
    public Map<Long, List<ProdutoAtributo>> buscarAtributosProduto(List<Long> ids) {

        Map<Long, List<ProdutoAtributo>> retMap = new HashMap<>();

        final USelect select =
                new USelect(this.getTabela())
                        .add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(VeiculoCiot.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")))
                        .add(new Condicao(VeiculoCiot.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
        final Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // Gets the list already stored under this column's value, or a fresh list. Appending
            // to it changes the stored list in place, so it needs no second put.
            List<ProdutoAtributo> produtoAtributos = retMap.getOrDefault(sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI("")), new ArrayList<>());
            ProdutoAtributo produtoAtributo = new ProdutoAtributo();
            produtoAtributo.setDescricao(sql.getString(VeiculoCiot.IiIIiiiiiiIiiI("")));
            produtoAtributo.setAtributo(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));
            produtoAtributo.setIdAtributo(sql.getLong(VeiculoCiot.IiIIiiiiiiIiiI("")));
            produtoAtributo.setIdProduto(sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI("")));
            produtoAtributos.add(produtoAtributo);
            // putIfAbsent stores the list under this column's value only when no list is there
            // yet. An existing list for that value is never replaced.
            retMap.putIfAbsent(sql.getLong(VeiculoCiot.IiIIiiiiiiIiiI("")), produtoAtributos);
        }
        sql.close();
        return retMap;

    }
}
