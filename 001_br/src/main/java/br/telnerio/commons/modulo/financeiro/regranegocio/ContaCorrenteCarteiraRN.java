/*
 * Business rule bound to a new ContaCorrenteCarteiraCommonDAO. getDao narrows the parent's DAO
 * back to that type, which holds because the constructor supplied it, and getInstance fetches the
 * pooled instance from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.dao.ContaCorrenteCarteiraCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCarteiraCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ContaCorrenteCarteiraRN extends ContaCorrenteCarteiraCommonRN {

	public ContaCorrenteCarteiraRN() {
		super(new ContaCorrenteCarteiraCommonDAO());
	}

	@Override
	protected ContaCorrenteCarteiraCommonDAO getDao() {
		return (ContaCorrenteCarteiraCommonDAO) super.getDao();
	}

	public static ContaCorrenteCarteiraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteCarteiraRN.class);
	}
}
