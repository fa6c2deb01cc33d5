/*
 * Module-level name for IbptCommonDAO; it adds no members.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.IbptCommonDAO;

public class IbptDAO extends IbptCommonDAO {
}
