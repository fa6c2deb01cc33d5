/*
 * Business-rule class for ConhecimentoTransporteNota built on its common RN. It wires in a new
 * common DAO, narrows getDao back to that type, and returns instances from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.dao.ConhecimentoTransporteNotaCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteNota;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteNotaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ConhecimentoTransporteNotaRN extends ConhecimentoTransporteNotaCommonRN {

	public ConhecimentoTransporteNotaRN() {
		super(new ConhecimentoTransporteNotaCommonDAO());
	}

	@Override
	protected ConhecimentoTransporteNotaCommonDAO getDao() {
		// The cast matches the DAO instance the constructor gave the superclass.
		return (ConhecimentoTransporteNotaCommonDAO) super.getDao();
	}

	public static ConhecimentoTransporteNotaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteNotaRN.class);
	}
}
