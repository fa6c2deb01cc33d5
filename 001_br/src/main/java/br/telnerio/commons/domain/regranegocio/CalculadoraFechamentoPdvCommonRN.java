/*
 * Business rules for CalculadoraFechamentoPdv records, built only with their own
 * CalculadoraFechamentoPdvCommonDAO and shared through PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CalculadoraFechamentoPdvCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;

public class CalculadoraFechamentoPdvCommonRN extends AbstractRegraNegocio<CalculadoraFechamentoPdv, CalculadoraFechamentoPdvCommonDAO> {

	public CalculadoraFechamentoPdvCommonRN() {

		super(new CalculadoraFechamentoPdvCommonDAO());
	}

	public static CalculadoraFechamentoPdvCommonRN getInstance() {

		return PoolRegraNegocio.getInstance().getRegraNegocio(CalculadoraFechamentoPdvCommonRN.class);
	}

	/**
	 * Passes the operation id to the DAO unchanged and returns the DAO's result as is.
	 */
	public CalculadoraFechamentoPdv buscarPorIdOperacao(Long id) {
		return this.getDao().buscarPorIdOperacao(id);
	}

}
