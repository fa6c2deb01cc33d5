/*
 * Module-level name for ProdutoMVAEstadoCommonDAO; it adds no members.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.ProdutoMVAEstadoCommonDAO;

public class ProdutoMVAEstadoDAO extends ProdutoMVAEstadoCommonDAO {
}
