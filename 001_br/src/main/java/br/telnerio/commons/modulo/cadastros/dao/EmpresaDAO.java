/*
 * Adds no members; every method and query comes from EmpresaCommonDAO.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.domain.dao.EmpresaCommonDAO;

public class EmpresaDAO extends EmpresaCommonDAO {
}
