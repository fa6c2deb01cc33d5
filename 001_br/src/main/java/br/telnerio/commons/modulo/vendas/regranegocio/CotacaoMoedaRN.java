/*
 * Binds CotacaoMoedaCommonRN to a new CotacaoMoedaCommonDAO; callers get the instance through
 * getInstance, which asks PoolRegraNegocio for this class.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.domain.dao.CotacaoMoedaCommonDAO;
import br.telnerio.commons.domain.pojo.CotacaoMoeda;
import br.telnerio.commons.domain.regranegocio.CotacaoMoedaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CotacaoMoedaRN extends CotacaoMoedaCommonRN {

	public CotacaoMoedaRN() {
		super(new CotacaoMoedaCommonDAO());
	}

	@Override
	protected CotacaoMoedaCommonDAO getDao() {
		return (CotacaoMoedaCommonDAO) super.getDao();
	}

	public static CotacaoMoedaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CotacaoMoedaRN.class);
	}
}
