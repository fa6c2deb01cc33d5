/*
 * Binds the shared product rules of SystaxProdutoCommonRN to a new SystaxProdutoDAO; getInstance
 * obtains the instance from PoolRegraNegocio, keyed by this class, instead of calling the
 * constructor.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SystaxProdutoCommonRN;
import br.telnerio.commons.modulo.integracao.integracaosystax.dao.SystaxProdutoDAO;

public class SystaxProdutoRN extends SystaxProdutoCommonRN {

	public SystaxProdutoRN() {
		super(new SystaxProdutoDAO());
	}

	public static SystaxProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SystaxProdutoRN.class);
	}
}
