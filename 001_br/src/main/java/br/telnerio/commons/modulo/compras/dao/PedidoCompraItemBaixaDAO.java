/*
 * Reads purchase-order item write-off records (PedidoCompraItemBaixa) through the buscarLista and
 * buscarPor helpers inherited from PedidoCompraItemBaixaCommonDAO. Each method only builds
 * Condicao filters and passes them on, so query building, connections and row mapping all stay in
 * the parent.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.PedidoCompraItemBaixaCommonDAO;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItemBaixa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

import java.util.List;

public class PedidoCompraItemBaixaDAO extends PedidoCompraItemBaixaCommonDAO {

    /**
     * Builds one equality Condicao per argument and hands both to buscarLista in a single call.
     */
    public List<PedidoCompraItemBaixa> buscarPorIdPedidoCompraItem(Long idPedidoCompraItem, Long idPedidoCompra) {
        return buscarLista(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoCompraItem), new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoCompra));
    }

    /**
     * Returns a single record through buscarPor, while buscaListaPorIdNotaFiscalItem below passes
     * the same Condicao expression to buscarLista to get every match.
     */
    public PedidoCompraItemBaixa buscaPorIdNotaFiscalItem(Long idNotaFiscalItem) {
        return buscarPor(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
    }

    /**
     * The list is copied into a Long array for the CONTIDO_EM operator, so a null list throws
     * NullPointerException before any query is built.
     */
    public List<PedidoCompraItemBaixa> buscaPorIdsNotaFiscalItem(List<Long> idsNotaFiscalItem) {
        return buscarLista(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsNotaFiscalItem.toArray(new Long[idsNotaFiscalItem.size()])));
    }

    public List<PedidoCompraItemBaixa> buscaListaPorIdNotaFiscalItem(Long idNotaFiscalItem) {
        return buscarLista(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
    }
}
