/*
 * Empty subclass of BemCommonDAO that adds nothing to the inherited behaviour.
 */
package br.telnerio.commons.modulo.ativoimobilizado.dao;

import br.telnerio.commons.domain.dao.BemCommonDAO;

public class BemDAO extends BemCommonDAO {
}
