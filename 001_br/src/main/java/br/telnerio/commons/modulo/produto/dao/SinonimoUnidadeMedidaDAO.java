/*
 * Module-level name for SinonimoUnidadeMedidaCommonDAO; it adds no members.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.SinonimoUnidadeMedidaCommonDAO;

public class SinonimoUnidadeMedidaDAO extends SinonimoUnidadeMedidaCommonDAO {
}
