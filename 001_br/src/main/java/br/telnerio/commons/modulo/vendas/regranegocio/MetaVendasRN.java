/*
 * Binds MetaVendasCommonRN to a new MetaVendasCommonDAO; callers get the instance through
 * getInstance, which asks PoolRegraNegocio for this class.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.domain.dao.MetaVendasCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MetaVendas;
import br.telnerio.commons.domain.regranegocio.MetaVendasCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class MetaVendasRN extends MetaVendasCommonRN {

	public MetaVendasRN() {
		super(new MetaVendasCommonDAO());
	}

	@Override
	protected MetaVendasCommonDAO getDao() {
		return (MetaVendasCommonDAO) super.getDao();
	}

	public static MetaVendasRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MetaVendasRN.class);
	}
}
