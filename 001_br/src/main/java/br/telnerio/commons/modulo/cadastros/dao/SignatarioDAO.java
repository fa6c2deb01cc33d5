/*
 * Adds no members; SignatarioCommonDAO supplies all of its behaviour here.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.domain.dao.SignatarioCommonDAO;

public class SignatarioDAO extends SignatarioCommonDAO {
}
