/*
 * Reason-for-stock-adjustment rules that keep the behaviour of MotivoAjusteEstoqueCommonRN and
 * bind it to a MotivoAjusteEstoqueDAO, with a pooled instance from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.regranegocio.MotivoAjusteEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.MotivoAjusteEstoqueDAO;

public class MotivoAjusteEstoqueRN extends MotivoAjusteEstoqueCommonRN {

	public MotivoAjusteEstoqueRN() {
		super(new MotivoAjusteEstoqueDAO());
	}

	@Override
	protected MotivoAjusteEstoqueDAO getDao() {
		// The cast holds because the constructor passes a MotivoAjusteEstoqueDAO.
		return (MotivoAjusteEstoqueDAO) super.getDao();
	}

	public static MotivoAjusteEstoqueRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoAjusteEstoqueRN.class);
	}
}
