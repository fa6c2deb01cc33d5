/*
 * Empty subclass of ComponenteCommonDAO; all behaviour comes from the parent.
 */
package br.telnerio.commons.modulo.ativoimobilizado.dao;

import br.telnerio.commons.domain.dao.ComponenteCommonDAO;

public class ComponenteDAO extends ComponenteCommonDAO {
}
