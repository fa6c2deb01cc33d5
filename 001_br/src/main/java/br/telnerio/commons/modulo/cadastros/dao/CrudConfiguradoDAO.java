/*
 * Adds no members; all behaviour comes from CrudConfiguradoCommonDAO under this package's name.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.domain.dao.CrudConfiguradoCommonDAO;

public class CrudConfiguradoDAO extends CrudConfiguradoCommonDAO {
}
