/*
 * Adds nothing to RoteiroVendaItemCommonDAO; gives the REST module its own DAO type.
 */
package br.telnerio.commons.modulo.r2d2rest.dao;

import br.telnerio.commons.domain.dao.RoteiroVendaItemCommonDAO;

public class RoteiroVendaItemDAO extends RoteiroVendaItemCommonDAO {
}
