/*
 * Deletes and lists the MetaVendasItemFaixa rows that hang off a parent item, using one equality
 * Condicao per method and the inherited AbstractDAO helpers.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItemFaixa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Token;

public class MetaVendasItemFaixaCommonDAO extends AbstractDAO<MetaVendasItemFaixa> {

    public void excluirListaPorMetaVendasItem(Sessao sessao, Long metaVendaItemID) {
        // Removes every row whose column equals metaVendaItemID, using the caller's Sessao.
        excluir(sessao, new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL, metaVendaItemID));
    }

    public List<MetaVendasItemFaixa> buscatListaPorMetaVendasItemFaixaPorMetaVendasItem(Long metaVendaItemMesID) {
        // The argument metaVendaItemMesID is compared by equality with one column, and no ordering
        // or extra filter is applied.
        return buscarLista(new Condicao(FeeDetail.IiIIiiiiiiIiiI(""), Operador.IGUAL, metaVendaItemMesID));
    }
}
