/*
 * Business rule for ComboServico records, built on ComboServicoCommonRN, backed by a
 * ComboServicoDAO and obtained from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.ComboServico;
import br.telnerio.commons.domain.regranegocio.ComboServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ComboServicoDAO;

import java.util.List;

public class ComboServicoRN extends ComboServicoCommonRN {

	public ComboServicoRN() {
		super(new ComboServicoDAO());
	}

	/**
	 * Delegates the lookup by product to the DAO.
	 */
	public List<ComboServico> buscarListaPorProduto(Long idProduto){
		return getDao().buscarListaPorProduto(idProduto);
	}
	
	public static ComboServicoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ComboServicoRN.class);
	}

	/**
	 * The cast holds for instances made by the no-argument constructor, because it passes a
	 * ComboServicoDAO to the parent.
	 */
	@Override
	public ComboServicoDAO getDao() {
		return (ComboServicoDAO) super.getDao();
	}

}
