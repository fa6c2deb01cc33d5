/*
 * Business-rule class for CasoArquivo. It passes a new CasoArquivoCommonDAO to its common RN,
 * narrows getDao to that type, and obtains instances through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.dao.CasoArquivoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.CasoArquivo;
import br.telnerio.commons.domain.regranegocio.CasoArquivoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CasoArquivoRN extends CasoArquivoCommonRN {

	public CasoArquivoRN() {
		super(new CasoArquivoCommonDAO());
	}

	@Override
	protected CasoArquivoCommonDAO getDao() {
		return (CasoArquivoCommonDAO) super.getDao();
	}

	public static CasoArquivoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CasoArquivoRN.class);
	}
}
