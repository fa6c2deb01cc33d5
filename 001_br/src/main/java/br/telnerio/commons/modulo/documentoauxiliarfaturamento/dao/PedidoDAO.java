/*
 * Reads order (Pedido) records through the query tools inherited from PedidoCommonDAO.
 * Single-record lookups by e-commerce code, e-commerce id or financial transaction hand Condicao
 * filters to buscarPor. The two per-user queries instead build a USelect with explicit columns,
 * Referencia joins, filters and ordering, and map the rows back into Pedido objects. After
 * mapping, those two queries attach each order's items by calling
 * PedidoItemRN.buscarListaUniplusShop with the order id. The transaction-id list query stops at
 * raw MapResultSet rows and does not map them to objects.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PedidoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;

import java.util.List;

@ExcluirFilhos(tabelas = "davitem", campos = "iddav")
public class PedidoDAO extends PedidoCommonDAO {

    /**
     * Both conditions go to buscarPor together. An order matches only when its code field equals
     * codigo and its e-commerce field equals idEcommerce, so the same code under another
     * e-commerce id is not returned.
     */
    public Pedido buscaPorCodigoECommerce(String codigo, Long idEcommerce) {
        return buscarPor(
                new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo),
                new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEcommerce)
        );
    }

    /**
     * Filters on the code field alone, with no e-commerce id. If the same code exists under
     * several e-commerce ids, buscarPor alone decides which one comes back.
     */
    public Pedido buscaPorCodigoECommerceApi(String codigoEcommerce) {
        return buscarPor(
                new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoEcommerce)
        );
    }

    /**
     * Lists a user's orders in one query that selects the listed columns and joins three
     * references. It keeps rows where the user field equals idUsuario, one field IS NOT NULL and
     * another differs from 0, then sorts by two Ordem clauses. The rows go to a list of maps first
     * and are then turned into Pedido objects.
     */
    public List<Pedido> buscarPedidosUniplusShop(Long idUsuario) {

        List<Pedido> lstPedidos = transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(
                new USelect(getTabela())
                        .add(new ColunaSQL(""))
                        .add(new ColunaSQL(""))
                        .add(new ColunaSQL(""))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(""))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new Referencia(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new Referencia(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                        .add(new Referencia(Parametros.IiIIiiiiiiIiiI("")))
                        .add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario))
                        .add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL))
                        .add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, Long.valueOf(0L)))
                        .add(new Ordem("", true))
                        .add(new Ordem("", true))
        ));
        // Loads items separately for each order, so a result of 20 orders leads to 20 item lookups
        // after the main query. When the list is empty, forEach does nothing and the empty list is
        // returned.
        lstPedidos.forEach(pedido -> pedido.setItens(PedidoItemRN.getInstance().buscarListaUniplusShop(pedido.getId())));

        return lstPedidos;

    }

    /**
     * Fetches one order for a user. It selects the same kind of column list as the list query but
     * has no Referencia joins, and it filters the user through a plain condition.
     */
    public Pedido buscarPedidoUniplusShop(Long idUsuario, Long idPedido) {

        USelect select = new USelect(getTabela())
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")))
                .add(new Condicao("", Operador.IGUAL, idUsuario));

        // With idPedido null, the query is filtered only by user, and the single Pedido mapped
        // from it is whichever row transformarSqlParaObjeto picks.
        if (idPedido != null) {

            // Narrows the result to the requested order id on top of the user filter.
            select.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));

        }

        Pedido pedido = transformarSqlParaObjeto(select);

        // Item loading is skipped when no row was mapped (null), and also when Util.longNullOuZero
        // flags the mapped id. In those cases the order is returned without items attached.
        if (pedido != null && !Util.longNullOuZero(pedido.getId())) {

            pedido.setItens(PedidoItemRN.getInstance().buscarListaUniplusShop(pedido.getId()));

        }

        return pedido;

    }

    /**
     * Looks up an order by financial transaction id and ignores its status, so cancelled orders
     * can be returned. Use buscarAtivoPorTransacaoFinanceira to exclude them.
     */
    public Pedido buscarPorTransacaoFinanceira(Long idTransacaoFinanceira) {
        return buscarPor(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTransacaoFinanceira));
    }

    /**
     * Returns raw grouped rows (MapResultSet), not Pedido objects. The select has one column and
     * one Referencia join, and it filters on the given transaction ids.
     */
    public List<MapResultSet> buscarListaIdTransacaoFinanceira(List<Long> lisIdTransacaoFinanceiras) {
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));

        // CONTIDO_EM takes the ids as a Long array, so the list is copied with toArray. A null
        // list throws NullPointerException at this call.
        select.add(new Condicao("", Operador.CONTIDO_EM, lisIdTransacaoFinanceiras.toArray(new Long[0])));

        // Grouping on this column collapses the rows so each grouped value appears once, however
        // many orders share it.
        select.add(new Agrupamento(Parametros.IiIIiiiiiiIiiI("")));

        return transformarSqlParaListaMap(select);
    }

    /**
     * Same lookup as buscarPorTransacaoFinanceira, but with a status filter added. NAO_CONTIDO_EM
     * excludes the integer ids of CANCELADO and CANCELADO_PDV, so only orders in any other status
     * can match.
     */
    public Pedido buscarAtivoPorTransacaoFinanceira(Long idTransacaoFinanceira) {
        return buscarPor(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTransacaoFinanceira), new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{StatusDAV.CANCELADO.getId(), StatusDAV.CANCELADO_PDV.getId()}));
    }

}
