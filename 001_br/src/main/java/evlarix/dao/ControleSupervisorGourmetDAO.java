/*
 * Reads supervisor control records for replication in id order and checks whether a record exists
 * for a given account hash.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;

import java.util.List;
import java.util.UUID;

public class ControleSupervisorGourmetDAO extends AbstractDAO<ControleSupervisorGourmet> {

	/**
	 * Registros pendentes de replicação, na ordem em que foram gravados.
	 */
	public List<ControleSupervisorGourmet> buscarListaParaReplicar() {
		// Only the id ordering is set; no condition narrows the list here.
		return buscarLista(new Ordem("id"));
	}

	public boolean existe(UUID hashConta) {
		// True when buscarPor finds a row whose hashconta equals the hash's string form; a null
		// hash throws NullPointerException.
		return buscarPor(new Condicao("hashconta", Operador.IGUAL, hashConta.toString())) != null;
	}
}
