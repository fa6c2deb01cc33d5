/*
 * Expedition-module DAO for loads, adding nothing to CargaCommonDAO.
 */
package br.telnerio.commons.modulo.expedicao.dao;

import br.telnerio.commons.domain.dao.CargaCommonDAO;

public class CargaDAO extends CargaCommonDAO {
}
