/*
 * Returns the SPC history rows of one entity as a list, filtered by a single equality test.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.entidade.EntidadeSPCHistorico;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import java.util.List;

public class EntidadeSPCHistoricoCommonDAO extends AbstractDAO<EntidadeSPCHistorico> {

    /**
     * The column comes from the string that PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI
     * returns. No Ordem is passed, so row order is whatever buscarLista yields.
     */
    public List<EntidadeSPCHistorico> buscarPorEntidade(Long idEntidade) {
        return this.buscarLista(new Condicao(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

}
