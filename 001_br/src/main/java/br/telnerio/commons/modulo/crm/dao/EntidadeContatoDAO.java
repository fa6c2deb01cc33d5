/*
 * Subclasses EntidadeContatoCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.crm.dao;

import br.telnerio.commons.domain.dao.EntidadeContatoCommonDAO;

public class EntidadeContatoDAO extends EntidadeContatoCommonDAO {
}
