/*
 * Adds nothing to AnaliseCompraItemPedidoCommonDAO, so all its behavior is inherited.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.domain.dao.AnaliseCompraItemPedidoCommonDAO;

public class AnaliseCompraItemPedidoDAO extends AnaliseCompraItemPedidoCommonDAO {
}
