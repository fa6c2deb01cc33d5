/*
 * DAO that inherits all of its behavior from GnreCampoAdicionalCommonDAO, with nothing added.
 */
package br.telnerio.commons.modulo.gnre.dao;

import br.telnerio.commons.domain.dao.GnreCampoAdicionalCommonDAO;

public class GnreCampoAdicionalDAO extends GnreCampoAdicionalCommonDAO {
}
