/*
 * Price business rule, marked deprecated, that hands a PrecoDAO to PrecoCommonRN and forwards a
 * per-product price lookup to it; getInstance takes the shared instance from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PrecoCommonRN;
import br.telnerio.commons.modulo.pdv.dao.PrecoDAO;

import java.util.HashMap;
import java.util.List;

import evlarix.unimobile.pojo.PrecoRP;

@Deprecated
public class PrecoRN extends PrecoCommonRN { 
	
	public PrecoRN() {
		super(new PrecoDAO());
	}
	public static PrecoRN getInstance() {
		return (PrecoRN) PoolRegraNegocio.getInstance().getRegraNegocio(PrecoRN.class);
	}
	/**
	 * The cast holds because the only constructor passes a PrecoDAO.
	 */
	@Override
	public PrecoDAO getDao() {
		return (PrecoDAO) super.getDao();
	}
	public HashMap<String, List<PrecoRP>> buscarPrecosPorProdutos(List<String> codigosProdutos) {
		return getDao().buscarPrecosPorProdutos(codigosProdutos);
	}

}
