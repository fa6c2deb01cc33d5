/*
 * Fetches the ProdutoCanalVendaScanntech rows for one product through the inherited buscarLista,
 * filtering with a single equality Condicao on the column named by
 * PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dao.scanntechcanaisvenda;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ProdutoCanalVendaScanntech;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import java.util.List;

public class ProdutoCanalVendaScanntechDAO extends AbstractDAO<ProdutoCanalVendaScanntech> {

    /**
     * Returns a list rather than one entity, so a product that matches several rows yields all of
     * them.
     */
    public List<ProdutoCanalVendaScanntech> buscarPorIdProduto(Long idProduto) {
        return buscarLista(
                new Condicao(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto)
        );
    }
}
