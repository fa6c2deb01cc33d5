/*
 * Provides data access for InventarioSpedItem rows. Loading and deleting go through AbstractDAO
 * with one equality condition. Two hand-built queries use a Referencia, filter on idInventario and
 * return HashMaps keyed by a Long column read from each row. buscaListaIdProdutos stores one
 * chosen String per key, while buscaTributacaoProdutos keeps the whole row as a MapResultSet.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSpedItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventarioSpedItemDAO extends AbstractDAO<InventarioSpedItem> {

    public List<InventarioSpedItem> buscaLista(Long id_inventario) {
        return this.buscarLista(new Condicao[]{
                new Condicao(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                        Operador.IGUAL, id_inventario)
        });
    }

    /**
     * The delete runs with the caller's Sessao and removes every row whose filtered column equals
     * id.
     */
    public void excluirItensPorId(Long id, Sessao sessao) {
        this.excluir(sessao, new Condicao[]{
                new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, id)
        });
    }

    /**
     * Selects a Long key column and string columns, one of them built with a three-argument
     * ColunaSQL. It returns one String per key, and since the result is a HashMap its iteration
     * order is unspecified.
     */
    public Map<Long, String> buscaListaIdProdutos(Long idInventario) {

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Boleto.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Boleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInventario));

        Map<Long, String> map = new HashMap<>();

        Sql sql = new Sql(select);
        sql.executaQuery();

        while(sql.next()) {
            String valor = null;
            // Chooses per row. If the checked string column holds text, the value is read with
            // Boleto's helper. If it is null or "", the value is read with the same helper used in
            // the check.
            if(!Util.stringNullOrEmpty(sql.getString(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")))) {
                valor = sql.getString(Boleto.IiIIiiiiiiIiiI(""));
            } else {
                valor = sql.getString(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            }
           // When two rows share a key, the later row's value overwrites the earlier one, so the
           // map can have fewer entries than the query had rows.
           map.put(sql.getLong(Boleto.IiIIiiiiiiIiiI("")), valor);
        }

        sql.close();

        return map;

    }

    /**
     * Keys each row's full MapResultSet by a Long column, so a caller can fetch all the selected
     * columns for one key with a single map lookup.
     */
    public Map<Long, MapResultSet> buscaTributacaoProdutos(Long idInventario) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Boleto.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInventario));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // The rows are copied into a list before close, so the loop below works without the open
        // Sql.
        List<MapResultSet> listMaps = this.transformarSqlParaListaMap(sql);
        sql.close();

        Map<Long, MapResultSet> map = new HashMap<>();
        for(MapResultSet mapResultSet : listMaps) {
            // The cast requires that column to come back as a Long. Duplicate keys keep only the
            // last row.
            map.put((Long) mapResultSet.get(Boleto.IiIIiiiiiiIiiI("")), mapResultSet);
        }

        return map;

    }

}
