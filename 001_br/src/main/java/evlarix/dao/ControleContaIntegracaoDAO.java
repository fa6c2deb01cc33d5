/*
 * Finds integration control records for accounts, either one record by account hash or the whole
 * list ordered by id.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;

import java.util.List;
import java.util.UUID;

import evlarix.pojo.ControleContaIntegracao;

public class ControleContaIntegracaoDAO extends AbstractDAO<ControleContaIntegracao> {

	/**
	 * The UUID is compared in its string form against column hashconta, so a null hashConta throws
	 * NullPointerException.
	 */
	public ControleContaIntegracao buscarPorHashConta(UUID hashConta) {
		return buscarPor(new Condicao("hashconta", Operador.IGUAL, hashConta.toString()));
	}

	/**
	 * Contas pendentes de processamento, na ordem em que foram registradas.
	 */
	public List<ControleContaIntegracao> buscarListaParaProcessar() {
		// No filter is added here; only the ordering by id is set.
		return buscarLista(new Ordem("id"));
	}
}
