/*
 * Rule class for AjusteDocumentoFiscal with no logic of its own. It hands a new
 * AjusteDocumentoFiscalCommonDAO to AjusteDocumentoFiscalCommonRN and narrows getDao to that DAO
 * type, and getInstance returns whatever PoolRegraNegocio holds for this class.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.AjusteDocumentoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.regranegocio.AjusteDocumentoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class AjusteDocumentoFiscalRN extends AjusteDocumentoFiscalCommonRN {

	public AjusteDocumentoFiscalRN() {
		super(new AjusteDocumentoFiscalCommonDAO());
	}

	@Override
	protected AjusteDocumentoFiscalCommonDAO getDao() {
		return (AjusteDocumentoFiscalCommonDAO) super.getDao();
	}

	public static AjusteDocumentoFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteDocumentoFiscalRN.class);
	}
}
