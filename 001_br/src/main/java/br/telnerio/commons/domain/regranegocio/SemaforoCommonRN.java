/*
 * Business rules for Semaforo records. Both operations pass the caller's session and a table name
 * straight to SemaforoCommonDAO. Callers get the shared instance through getInstance, which asks
 * PoolRegraNegocio for the object registered under this class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.SemaforoCommonDAO;
import br.telnerio.commons.domain.pojo.Semaforo;

public class SemaforoCommonRN extends
		AbstractRegraNegocio<Semaforo, SemaforoCommonDAO> {
	
	public SemaforoCommonRN() {
		super(new SemaforoCommonDAO());
	}

	public SemaforoCommonRN(SemaforoCommonDAO dao) {
		super(dao);
	}

	public void travarTabela(Sessao sessao, String nomeTabela) {
		this.getDao().travarTabela(sessao, nomeTabela);
	}

	public Semaforo getSemaforoPorTabela(Sessao sessao, String nomeTabela){
		return this.getDao().getSemaforoPorTabela(sessao, nomeTabela);
	}
	

	public static SemaforoCommonRN getInstance() {
		return (SemaforoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(
				SemaforoCommonRN.class);
	}

	

	
}
