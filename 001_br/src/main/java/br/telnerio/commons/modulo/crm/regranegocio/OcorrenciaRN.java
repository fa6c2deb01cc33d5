/*
 * Business-rule class for Ocorrencia. It wires a new OcorrenciaCommonDAO into its common RN,
 * narrows getDao to that type, and obtains instances through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.dao.OcorrenciaCommonDAO;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.regranegocio.OcorrenciaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class OcorrenciaRN extends OcorrenciaCommonRN {

	public OcorrenciaRN() {
		super(new OcorrenciaCommonDAO());
	}

	@Override
	protected OcorrenciaCommonDAO getDao() {
		return (OcorrenciaCommonDAO) super.getDao();
	}

	public static OcorrenciaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OcorrenciaRN.class);
	}
}
