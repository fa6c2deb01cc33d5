/*
 * Adds nothing to BancoCommonDAO; every member comes from the parent class.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.domain.dao.BancoCommonDAO;

public class BancoDAO extends BancoCommonDAO {
}
