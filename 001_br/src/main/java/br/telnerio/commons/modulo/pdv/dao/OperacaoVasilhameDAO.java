/*
 * Lists the container records linked to one operation through the inherited buscarLista.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.OperacaoVasilhame;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

import java.util.List;

public class OperacaoVasilhameDAO extends AbstractDAO<OperacaoVasilhame> {

    /**
     * Returns every container record whose matched column equals id. Duplicates are kept as
     * stored, and when nothing matches, the result is whatever buscarLista returns.
     */
    public List<OperacaoVasilhame> buscarListaPorIdOperacao(Long id) {
        return this.buscarLista(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }
}
