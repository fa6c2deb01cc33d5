/*
 * Module-level name for ProdutoImagemCommonDAO; it adds no members.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.ProdutoImagemCommonDAO;

public class ProdutoImagemDAO extends ProdutoImagemCommonDAO {
}
