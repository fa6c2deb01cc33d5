/*
 * Looks up TaskQueue rows through AbstractDAO, adding one lookup by a numeric code.
 */
package br.telnerio.commons.domain.dao.batch;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.batch.TaskQueue;

public class TaskQueueDAO extends AbstractDAO<TaskQueue> {
	
	/**
	 * Builds a single equality condition against the given code and hands it to buscarPor, so the
	 * result is whatever buscarPor returns for one match.
	 */
	public TaskQueue buscarPorCode(Long code){
		return buscarPor(new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, code));
	}
}
