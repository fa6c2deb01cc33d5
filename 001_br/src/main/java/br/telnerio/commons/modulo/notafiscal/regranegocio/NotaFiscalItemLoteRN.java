/*
 * Concrete rule class for NotaFiscalItemLote. NotaFiscalItemLoteCommonRN holds the logic; this
 * class supplies a new NotaFiscalItemLoteCommonDAO, narrows getDao to it and resolves instances
 * through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.NotaFiscalItemLoteCommonDAO;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class NotaFiscalItemLoteRN extends NotaFiscalItemLoteCommonRN {

	public NotaFiscalItemLoteRN() {
		super(new NotaFiscalItemLoteCommonDAO());
	}

	@Override
	protected NotaFiscalItemLoteCommonDAO getDao() {
		return (NotaFiscalItemLoteCommonDAO) super.getDao();
	}

	public static NotaFiscalItemLoteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalItemLoteRN.class);
	}
}
