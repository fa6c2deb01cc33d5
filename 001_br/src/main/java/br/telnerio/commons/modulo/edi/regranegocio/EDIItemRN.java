/*
 * Business rules for EDI items, built on the common RN with a new common DAO and handed out
 * through the rule pool.
 */
package br.telnerio.commons.modulo.edi.regranegocio;

import br.telnerio.commons.domain.dao.EDIItemCommonDAO;
import br.telnerio.commons.domain.pojo.edi.EDIItem;
import br.telnerio.commons.domain.regranegocio.EDIItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class EDIItemRN extends EDIItemCommonRN {

	public EDIItemRN() {
		super(new EDIItemCommonDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected EDIItemCommonDAO getDao() {
		return (EDIItemCommonDAO) super.getDao();
	}

	public static EDIItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EDIItemRN.class);
	}
}
