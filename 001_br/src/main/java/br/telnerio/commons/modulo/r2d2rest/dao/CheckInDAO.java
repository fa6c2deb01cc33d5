/*
 * Adds nothing to CheckInCommonDAO; gives the REST module its own DAO type.
 */
package br.telnerio.commons.modulo.r2d2rest.dao;

import br.telnerio.commons.domain.dao.CheckInCommonDAO;

public class CheckInDAO extends CheckInCommonDAO {
}
