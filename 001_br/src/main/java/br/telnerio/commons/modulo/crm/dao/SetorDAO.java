/*
 * Subclasses SetorCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.crm.dao;

import br.telnerio.commons.domain.dao.SetorCommonDAO;

public class SetorDAO extends SetorCommonDAO {
}
