/*
 * Loads one delivery record for an order through AbstractDAO.buscarPor, matching the order id with
 * equality on a single column.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.PedidoEntrega;

public class PedidoEntregaDAO extends AbstractDAO<PedidoEntrega> {

    public PedidoEntrega buscarPorIdPedido(Long idPedido) {
        return this.buscarPor(new Condicao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
    }

}
