/*
 * Business rules for customer block reasons, built on a DAO from the financeiro module. One method
 * is a lookup for the e-commerce sync, and the other builds a combo from a DAO select chosen by
 * the desbloqueio flag.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.MotivoBloqueioCliente;
import br.telnerio.commons.modulo.financeiro.dao.MotivoBloqueioClienteDAO;
import java.util.List;

public class MotivoBloqueioClienteRN extends AbstractRegraNegocio<MotivoBloqueioCliente, MotivoBloqueioClienteDAO> {

	public MotivoBloqueioClienteRN() {
		super(new MotivoBloqueioClienteDAO());
	}

	public MotivoBloqueioClienteRN(MotivoBloqueioClienteDAO dao) {
		super(dao);
	}

	public static MotivoBloqueioClienteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoBloqueioClienteRN.class);
	}

	public List<MotivoBloqueioCliente> buscarMotivoBloqueioClienteSincronizarEcommerce(Long idMinimo) {
		return getDao().buscarMotivoBloqueioClienteSincronizarEcommerce(idMinimo);
	}

	/**
	 * Wraps the DAO select in a new UnicoComboboxControler on each call, so every caller gets a
	 * fresh controller.
	 */
	public UnicoComboboxControler getSelectComboPorSituacao(boolean desbloqueio) {
		return new UnicoComboboxControler(getDao().getSelectComboPorSituacao(desbloqueio));
	}
}
