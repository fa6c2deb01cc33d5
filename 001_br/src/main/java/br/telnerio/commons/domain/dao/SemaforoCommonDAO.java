/*
 * Keeps one semaphore record per table name and creates it the first time it is looked up. Locking
 * loads that record, sets its control to 0 and saves it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Semaforo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

public class SemaforoCommonDAO extends AbstractDAO<Semaforo> {

	public void travarTabela(Sessao sessao, String tabela) {
		// Never null here, because the lookup creates a record when none exists.
		Semaforo semaforo = getSemaforoPorTabela(sessao, tabela);
		semaforo.setControle(0);
		alterar(sessao, semaforo);
	}

	public Semaforo getSemaforoPorTabela(Sessao sessao, String tabela) {
		Semaforo semaforo;
		// When no record matches the table name, one is inserted and given its generated id, so
		// later calls find it.
		if((semaforo = buscarPor(new Condicao(Collector.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela))) == null) {
			semaforo = new Semaforo(tabela);
			semaforo.setId(incluir(sessao, semaforo));
		}
		return semaforo;
	}
}
