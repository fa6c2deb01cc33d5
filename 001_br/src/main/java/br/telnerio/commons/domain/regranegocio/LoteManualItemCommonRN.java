/*
 * Business-rule holder for manual lot items with no rules of its own: it binds a
 * LoteManualItemCommonDAO, built here or passed in, and getInstance returns the instance
 * PoolRegraNegocio keeps for the class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.LoteManualItemCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.LoteManualItem;

public class LoteManualItemCommonRN extends AbstractRegraNegocio<LoteManualItem, LoteManualItemCommonDAO> {

	public LoteManualItemCommonRN() {
		super(new LoteManualItemCommonDAO());
	}

	public LoteManualItemCommonRN(LoteManualItemCommonDAO dao) {
		super(dao);
	}

	public static LoteManualItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LoteManualItemCommonRN.class);
	}
}
