/*
 * Module-level name for NcmMVAEstadoCommonDAO; it adds no members.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.NcmMVAEstadoCommonDAO;

public class NcmMVAEstadoDAO extends NcmMVAEstadoCommonDAO {
}
