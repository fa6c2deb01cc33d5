/*
 * Subclass of CartaoClienteCommonDAO that adds nothing; all behavior is inherited.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.CartaoClienteCommonDAO;

public class CartaoClienteDAO extends CartaoClienteCommonDAO {
}
