/*
 * Data access for serial numbers stored against DAV items, built on AbstractDAO with the table
 * given by getTabela. Plain lookups and deletes pass a single equality Condicao on the item id to
 * the inherited buscarLista and excluir. The other queries build a USelect in steps, adding
 * columns, Referencia clauses and conditions in order. They then run it through Sql, either
 * walking rows with next or mapping each row with a lambda.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.DavItemSerie;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

import java.util.List;

import evlarix.unipluspos.CacheTemporario;

public class DavItemSerieCommonDAO extends AbstractDAO<DavItemSerie> {

    /**
     * Every USelect built in this class starts from this table, so changing it moves all of them
     * together.
     */
    @Override
    public String getTabela() {
        return AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
    }

    /**
     * Loads every row for pIdDavItem by passing one equality condition to the inherited
     * buscarLista.
     */
    public List<DavItemSerie> buscarListaPorIdDavItem(Long pIdDavItem) {
        return buscarLista(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdDavItem));
    }

    /**
     * Deletes all rows for pIdDavItem through the inherited excluir, working inside the caller's
     * pSessao.
     */
    public void excluirListaPorIdDavItem(Sessao pSessao, Long pIdDavItem) {
        excluir(pSessao, new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdDavItem));
    }

    /**
     * Joins all serials of one item into a single printable string. Rows A, B, C give A,
     * separator, B, separator, C, and an item with no rows gives an empty string.
     */
    public String buscarNumerosSerieParaImpressao(Long pIdDavItem) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdDavItem));
        Sql sql = new Sql(select);
        sql.executaQuery();
        StringBuilder sbRetorno = new StringBuilder();
        while (sql.next()) {
            // The separator goes only before the second and later values, because the builder is
            // still empty at the first one.
            if (sbRetorno.length() > 0) {
                sbRetorno.append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            }
            sbRetorno.append(sql.getString((CacheTemporario.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return sbRetorno.toString();
    }

    /**
     * Builds one text line per DAV that uses this serial number for this product, made from the
     * document type plus a second column.
     */
    public List<String> buscarDavPorNumeroSerieEmAberto(Long pIdProduto, String pNumeroSerie) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("",
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""),
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI(""),
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""),
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pNumeroSerie));
        select.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI(""),
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""),
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

        // Keeps only DAVs whose status id is FECHADO or ABERTO; the CONTIDO_EM list drops every
        // other status.
        select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, new Integer[]{
                        StatusDAV.FECHADO.getId(),
                        StatusDAV.ABERTO.getId()

        }));
        select.add(new Referencia(
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""),
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, pIdProduto));
        // The integer column is turned into a TipoDocumentoDAV by id and made text through string
        // concatenation, then followed by a fixed separator and the second column. A type whose
        // text is T and a value of 42 give T, separator, 42.
        return new Sql(select).executaQuery(p -> EnumUtils.getPorId(TipoDocumentoDAV.class,
                p.getInt(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) +
                CacheTemporario.IiIIiiiiiiIiiI("") +
                p.getString(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
    }

    /**
     * Returns one column's text for each row linked to pIdProduto through a single Referencia. No
     * status condition is added here, so rows are not filtered by DAV status.
     */
    public List<String> buscarNumeroSerieEmAbertoPorIdProduto(Long pIdProduto) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI(""),
                AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdProduto));
        return new Sql(select).executaQuery(p -> p.getString(CacheTemporario.IiIIiiiiiiIiiI("")));
    }
}
