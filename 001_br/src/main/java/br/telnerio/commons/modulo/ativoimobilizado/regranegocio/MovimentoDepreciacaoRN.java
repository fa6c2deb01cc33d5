/*
 * Rule object for MovimentoDepreciacao that inherits all its logic, passes a new
 * MovimentoDepreciacaoCommonDAO to its parent, and is fetched from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ativoimobilizado.regranegocio;

import br.telnerio.commons.domain.dao.MovimentoDepreciacaoCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoDepreciacao;
import br.telnerio.commons.domain.regranegocio.MovimentoDepreciacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class MovimentoDepreciacaoRN extends MovimentoDepreciacaoCommonRN {

	public MovimentoDepreciacaoRN() {
		super(new MovimentoDepreciacaoCommonDAO());
	}

	/**
	 * Covariant override, so code in this class gets the concrete DAO without casting it again.
	 */
	@Override
	protected MovimentoDepreciacaoCommonDAO getDao() {
		return (MovimentoDepreciacaoCommonDAO) super.getDao();
	}

	public static MovimentoDepreciacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoDepreciacaoRN.class);
	}
}
