/*
 * Pass-through rule class that defines no rules of its own. NaturezaOperacaoCfopXmlCommonRN does
 * the work over a new NaturezaOperacaoCfopXmlCommonDAO, getDao is narrowed to that DAO type, and
 * getInstance fetches the object registered in PoolRegraNegocio for this class.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.NaturezaOperacaoCfopXmlCommonDAO;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoCfopXml;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCfopXmlCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class NaturezaOperacaoCfopXmlRN extends NaturezaOperacaoCfopXmlCommonRN {

	public NaturezaOperacaoCfopXmlRN() {
		super(new NaturezaOperacaoCfopXmlCommonDAO());
	}

	@Override
	protected NaturezaOperacaoCfopXmlCommonDAO getDao() {
		return (NaturezaOperacaoCfopXmlCommonDAO) super.getDao();
	}

	public static NaturezaOperacaoCfopXmlRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoCfopXmlRN.class);
	}
}
