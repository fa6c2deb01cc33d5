/*
 * Reads and deletes the MetaVendasFilial rows tied to one MetaVendas id, using a single equality
 * Condicao for each operation.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasFilial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

import java.util.List;

public class MetaVendasFilialCommonDAO extends AbstractDAO<MetaVendasFilial> {
    public List<MetaVendasFilial> buscaListaPorMetaVendas(Long id) {
        // Returns every branch row whose column equals id, with no further filter.
        return buscarLista(new Condicao(Collector.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    public void excluirPorMetaVenda(Sessao sessao, Long id) {
        // Deletion goes through excluir with the caller's Sessao rather than opening one here.
        excluir(sessao, new Condicao(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }
}
