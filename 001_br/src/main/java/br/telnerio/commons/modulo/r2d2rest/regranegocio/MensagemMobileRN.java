/*
 * Wires MensagemMobileCommonRN to a new MensagemMobileCommonDAO and adds no rules of its own;
 * getInstance obtains the object from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.r2d2rest.regranegocio;

import br.telnerio.commons.domain.dao.MensagemMobileCommonDAO;
import br.telnerio.commons.domain.pojo.MensagemMobile;
import br.telnerio.commons.domain.regranegocio.MensagemMobileCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class MensagemMobileRN extends MensagemMobileCommonRN {

	public MensagemMobileRN() {
		super(new MensagemMobileCommonDAO());
	}

	/**
	 * Narrows the return type; the cast matches the MensagemMobileCommonDAO that the constructor
	 * passes to super.
	 */
	@Override
	protected MensagemMobileCommonDAO getDao() {
		return (MensagemMobileCommonDAO) super.getDao();
	}

	public static MensagemMobileRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MensagemMobileRN.class);
	}
}
