/*
 * Subclasses CasoCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.crm.dao;

import br.telnerio.commons.domain.dao.CasoCommonDAO;

public class CasoDAO extends CasoCommonDAO {
}
