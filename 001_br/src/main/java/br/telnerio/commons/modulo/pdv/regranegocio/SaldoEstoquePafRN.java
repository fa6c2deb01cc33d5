/*
 * Business-rule object for PAF stock balances: generic AbstractRegraNegocio behaviour over a
 * SaldoEstoquePafDAO built per instance, with a narrowed getDao and a PoolRegraNegocio accessor.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.pafecf.SaldoEstoquePaf;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.SaldoEstoquePafDAO;

public class SaldoEstoquePafRN extends AbstractRegraNegocio<SaldoEstoquePaf, SaldoEstoquePafDAO> {

	public SaldoEstoquePafRN() {
		super(new SaldoEstoquePafDAO());
	}

	@Override
	protected SaldoEstoquePafDAO getDao() {
		return (SaldoEstoquePafDAO) super.getDao();
	}

	public static SaldoEstoquePafRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SaldoEstoquePafRN.class);
	}
}
