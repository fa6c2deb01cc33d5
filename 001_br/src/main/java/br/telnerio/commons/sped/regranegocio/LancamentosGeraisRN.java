/*
 * Binds LancamentosGeraisDAO to the generic business-rule base and adds no rules of its own. All
 * behavior is inherited, getDao only narrows the DAO's type, and getInstance gives the pooled
 * instance.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.sped.LancamentosGerais;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.LancamentosGeraisDAO;

public class LancamentosGeraisRN extends AbstractRegraNegocio<LancamentosGerais, LancamentosGeraisDAO> {

	public LancamentosGeraisRN() {
		super(new LancamentosGeraisDAO());
	}

	@Override
	protected LancamentosGeraisDAO getDao() {
		return (LancamentosGeraisDAO) super.getDao();
	}

	public static LancamentosGeraisRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LancamentosGeraisRN.class);
	}
}
