/*
 * Rule object for MovimentoAtivoPisCofins records that keeps the parent's logic and supplies only
 * a new MovimentoAtivoPisCofinsCommonDAO and a pooled getInstance lookup.
 */
package br.telnerio.commons.modulo.ativoimobilizado.regranegocio;

import br.telnerio.commons.domain.dao.MovimentoAtivoPisCofinsCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoAtivoPisCofins;
import br.telnerio.commons.domain.regranegocio.MovimentoAtivoPisCofinsCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class MovimentoAtivoPisCofinsRN extends MovimentoAtivoPisCofinsCommonRN {

	public MovimentoAtivoPisCofinsRN() {
		super(new MovimentoAtivoPisCofinsCommonDAO());
	}

	/**
	 * The override returns the concrete DAO type; the cast holds because the constructor passed
	 * exactly that type to super.
	 */
	@Override
	protected MovimentoAtivoPisCofinsCommonDAO getDao() {
		return (MovimentoAtivoPisCofinsCommonDAO) super.getDao();
	}

	public static MovimentoAtivoPisCofinsRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoAtivoPisCofinsRN.class);
	}
}
