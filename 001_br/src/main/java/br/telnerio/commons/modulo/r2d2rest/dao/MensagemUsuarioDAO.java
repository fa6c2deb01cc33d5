/*
 * Adds nothing to MensagemUsuarioCommonDAO; gives the REST module its own DAO type.
 */
package br.telnerio.commons.modulo.r2d2rest.dao;

import br.telnerio.commons.domain.dao.MensagemUsuarioCommonDAO;

public class MensagemUsuarioDAO extends MensagemUsuarioCommonDAO {
}
