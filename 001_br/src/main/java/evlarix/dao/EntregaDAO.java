/*
 * Persists Entrega records using only the operations inherited from AbstractDAO.
 */
package evlarix.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;

import evlarix.pojo.Entrega;

public class EntregaDAO extends AbstractDAO<Entrega> {
}
