/*
 * Binds HorarioAtendimentoCommonRN to the sales module's HorarioAtendimentoDAO; getInstance
 * returns what PoolRegraNegocio gives for this class.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.domain.regranegocio.HorarioAtendimentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.vendas.dao.HorarioAtendimentoDAO;

public class HorarioAtendimentoRN extends HorarioAtendimentoCommonRN {

	public HorarioAtendimentoRN() {
		// HorarioAtendimentoDAO declares nothing of its own, so data access behaves as the common
		// DAO.
		super(new HorarioAtendimentoDAO());
	}

	public static HorarioAtendimentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HorarioAtendimentoRN.class);
	}
}
