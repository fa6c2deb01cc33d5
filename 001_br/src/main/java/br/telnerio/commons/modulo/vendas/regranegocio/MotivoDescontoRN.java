/*
 * Binds MotivoDescontoCommonRN to a new MotivoDescontoCommonDAO; callers get the instance through
 * getInstance, which asks PoolRegraNegocio for this class.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.domain.dao.MotivoDescontoCommonDAO;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.regranegocio.MotivoDescontoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class MotivoDescontoRN extends MotivoDescontoCommonRN {

	public MotivoDescontoRN() {
		super(new MotivoDescontoCommonDAO());
	}

	@Override
	protected MotivoDescontoCommonDAO getDao() {
		return (MotivoDescontoCommonDAO) super.getDao();
	}

	public static MotivoDescontoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoDescontoRN.class);
	}
}
