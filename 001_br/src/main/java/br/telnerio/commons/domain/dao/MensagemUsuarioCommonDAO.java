/*
 * Loads MensagemUsuario rows whose key is in a given set of ids, using a single CONTIDO_EM
 * condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.MensagemUsuario;

import java.util.Collection;
import java.util.List;

public class MensagemUsuarioCommonDAO extends AbstractDAO<MensagemUsuario> {
	
	public List<MensagemUsuario> buscarListaPorId(Collection<Long> ids) {
		// ids must be non-null; the collection is copied into a Long array sized to the collection
		// before it is given to Condicao.
		return buscarLista(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
	}
	
}
