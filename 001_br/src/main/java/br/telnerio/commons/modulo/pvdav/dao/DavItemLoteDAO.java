/*
 * Adds nothing to DavItemLoteCommonDAO; gives the pvdav module its own DAO type.
 */
package br.telnerio.commons.modulo.pvdav.dao;

import br.telnerio.commons.domain.dao.DavItemLoteCommonDAO;

public class DavItemLoteDAO extends DavItemLoteCommonDAO {
}
