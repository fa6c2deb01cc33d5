/*
 * Adds no behaviour to NaturezaOperacaoNcmCommonRN. The constructor builds it over a new
 * NaturezaOperacaoNcmCommonDAO, getDao returns that DAO under its own type, and getInstance asks
 * PoolRegraNegocio for the instance of this class.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.NaturezaOperacaoNcmCommonDAO;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoNcm;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoNcmCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class NaturezaOperacaoNcmRN extends NaturezaOperacaoNcmCommonRN {

	public NaturezaOperacaoNcmRN() {
		super(new NaturezaOperacaoNcmCommonDAO());
	}

	@Override
	protected NaturezaOperacaoNcmCommonDAO getDao() {
		return (NaturezaOperacaoNcmCommonDAO) super.getDao();
	}

	public static NaturezaOperacaoNcmRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoNcmRN.class);
	}
}
