/*
 * Subclass of CartaoFidelidadeConfiguracaoCommonDAO that adds nothing; everything is inherited.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.CartaoFidelidadeConfiguracaoCommonDAO;

public class CartaoFidelidadeConfiguracaoDAO extends CartaoFidelidadeConfiguracaoCommonDAO {
}
