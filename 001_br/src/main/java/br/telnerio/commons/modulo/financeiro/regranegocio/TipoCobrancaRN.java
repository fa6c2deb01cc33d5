/*
 * Binds TipoCobrancaCommonRN to this module's TipoCobrancaDAO and keeps the inherited getDao;
 * getInstance fetches the object from PoolRegraNegocio by class.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoCobrancaCommonRN;
import br.telnerio.commons.modulo.financeiro.dao.TipoCobrancaDAO;

public class TipoCobrancaRN extends TipoCobrancaCommonRN {

	public TipoCobrancaRN() {
		super(new TipoCobrancaDAO());
	}

	public static TipoCobrancaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoCobrancaRN.class);
	}
}
