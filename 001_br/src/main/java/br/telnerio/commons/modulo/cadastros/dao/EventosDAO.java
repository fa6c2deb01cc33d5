/*
 * Adds no members, so it behaves exactly as EventosCommonDAO does.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.domain.dao.EventosCommonDAO;

public class EventosDAO extends EventosCommonDAO {
}
