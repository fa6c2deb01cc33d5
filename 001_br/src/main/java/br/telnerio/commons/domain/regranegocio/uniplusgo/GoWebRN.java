/*
 * Business rules for GoWeb records: two queries on active records, both answered by the DAO given
 * to AbstractRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.domain.pojo.uniplusgo.GoWeb;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.uniplusgo.dao.GoWebDAO;

public class GoWebRN extends AbstractRegraNegocio<GoWeb, GoWebDAO> {

	public GoWebRN() {
		super(new GoWebDAO());
	}

	public GoWebRN(GoWebDAO dao) {
		super(dao);
	}

	public static GoWebRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GoWebRN.class);
	}

	public GoWeb buscarAtivaPorFilial(final Long idFilial) {
		return getDao().buscarAtivaPorFilial(idFilial);
	}

	/**
	 * Asks whether any active record exists, with no branch id, unlike buscarAtivaPorFilial.
	 */
	public boolean existeAtiva() {
		return getDao().existeAtiva();
	}
}
