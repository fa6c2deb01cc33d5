/*
 * Business rules for load documents, built on CargaDocumentoCommonRN with a
 * CargaDocumentoCommonDAO and obtained through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.domain.dao.CargaDocumentoCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CargaDocumentoRN extends CargaDocumentoCommonRN {

	public CargaDocumentoRN() {
		super(new CargaDocumentoCommonDAO());
	}

	@Override
	public CargaDocumentoCommonDAO getDao() {
		return (CargaDocumentoCommonDAO) super.getDao();
	}

	public static CargaDocumentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CargaDocumentoRN.class);
	}
}
