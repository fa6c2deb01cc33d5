/*
 * Adds nothing to RoteiroVendaCommonDAO; gives the REST module its own DAO type.
 */
package br.telnerio.commons.modulo.r2d2rest.dao;

import br.telnerio.commons.domain.dao.RoteiroVendaCommonDAO;

public class RoteiroVendaDAO extends RoteiroVendaCommonDAO {
}
