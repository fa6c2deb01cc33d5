/*
 * Rule class for IncentivoFiscal that reuses IncentivoFiscalCommonRN unchanged. It only builds the
 * superclass on a new IncentivoFiscalCommonDAO and narrows getDao's return type, so code in this
 * class gets that DAO without casting; instances come from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.IncentivoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.regranegocio.IncentivoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class IncentivoFiscalRN extends IncentivoFiscalCommonRN {

	public IncentivoFiscalRN() {
		super(new IncentivoFiscalCommonDAO());
	}

	@Override
	protected IncentivoFiscalCommonDAO getDao() {
		return (IncentivoFiscalCommonDAO) super.getDao();
	}

	public static IncentivoFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(IncentivoFiscalRN.class);
	}
}
