/*
 * Subclass of CfopIncentivoFiscalCommonRN with no rules of its own; it supplies a new
 * CfopIncentivoFiscalCommonDAO and exposes an instance taken from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.CfopIncentivoFiscalCommonDAO;
import br.telnerio.commons.domain.regranegocio.CfopIncentivoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CfopIncentivoFiscalRN extends CfopIncentivoFiscalCommonRN {

	public CfopIncentivoFiscalRN() {
		super(new CfopIncentivoFiscalCommonDAO());
	}

	/**
	 * The cast depends on the superclass returning the DAO passed in through the constructor.
	 */
	@Override
	protected CfopIncentivoFiscalCommonDAO getDao() {
		return (CfopIncentivoFiscalCommonDAO) super.getDao();
	}

	public static CfopIncentivoFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CfopIncentivoFiscalRN.class);
	}
}
