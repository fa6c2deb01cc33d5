/*
 * Stock location DAO that adds nothing to the inherited LocalEstoqueCommonDAO behaviour.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.domain.dao.LocalEstoqueCommonDAO;

public class LocalEstoqueDAO extends LocalEstoqueCommonDAO {
}
