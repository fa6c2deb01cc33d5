/*
 * Business-rule singleton for short account codes, wired to CodigoReduzidoContaContabilDAO, which
 * adds a lookup by company to the shared common rules.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabil;
import br.telnerio.commons.domain.regranegocio.CodigoReduzidoContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contabilidade.dao.CodigoReduzidoContaContabilDAO;

public class CodigoReduzidoContaContabilRN extends CodigoReduzidoContaContabilCommonRN {

	/**
	 * Null until the first getInstance call fills it.
	 */
	private static CodigoReduzidoContaContabilRN instance = null;

	public CodigoReduzidoContaContabilRN() {
		super(new CodigoReduzidoContaContabilDAO());
	}

	/**
	 * The first call takes the instance from PoolRegraNegocio and stores it, and later calls
	 * return that stored object without asking the pool again.
	 */
	public static CodigoReduzidoContaContabilRN getInstance() {
		if(instance == null){
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(CodigoReduzidoContaContabilRN.class);
		}
		return instance;
	}
	
	public CodigoReduzidoContaContabil buscaPorEmpresaAtual(Long idEmpresa) {
		return getDao().buscaPorEmpresaAtual(idEmpresa);
	}
	
	/**
	 * Narrows the inherited DAO type. The cast holds because the constructor hands super a
	 * CodigoReduzidoContaContabilDAO.
	 */
	@Override
	public CodigoReduzidoContaContabilDAO getDao() {
		return (CodigoReduzidoContaContabilDAO) super.getDao();
	}
	
}
