/*
 * Business rules for LancamentoAutomatico records, built on LancamentoAutomaticoCommonRN with a
 * LancamentoAutomaticoCommonDAO and obtained through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.evlarix.regranegocio;

import br.telnerio.commons.domain.dao.LancamentoAutomaticoCommonDAO;
import br.telnerio.commons.domain.pojo.LancamentoAutomatico;
import br.telnerio.commons.domain.regranegocio.LancamentoAutomaticoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class LancamentoAutomaticoRN extends LancamentoAutomaticoCommonRN {

	public LancamentoAutomaticoRN() {
		super(new LancamentoAutomaticoCommonDAO());
	}

	@Override
	protected LancamentoAutomaticoCommonDAO getDao() {
		// The cast matches the DAO type handed to super in the constructor.
		return (LancamentoAutomaticoCommonDAO) super.getDao();
	}

	public static LancamentoAutomaticoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LancamentoAutomaticoRN.class);
	}
}
