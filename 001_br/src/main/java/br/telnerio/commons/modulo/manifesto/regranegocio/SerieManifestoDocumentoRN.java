/*
 * Business rules for manifest document series, with no logic of its own. It builds on
 * SerieManifestoDocumentoCommonDAO, and getDao narrows the superclass DAO back to that type, a
 * cast that holds because the constructor supplies that DAO.
 */
package br.telnerio.commons.modulo.manifesto.regranegocio;

import br.telnerio.commons.domain.dao.SerieManifestoDocumentoCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.SerieManifestoDocumento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class SerieManifestoDocumentoRN extends AbstractRegraNegocio<SerieManifestoDocumento, SerieManifestoDocumentoCommonDAO> {

	public SerieManifestoDocumentoRN() {
		super(new SerieManifestoDocumentoCommonDAO());
	}

	@Override
	protected SerieManifestoDocumentoCommonDAO getDao() {
		return (SerieManifestoDocumentoCommonDAO) super.getDao();
	}

	public static SerieManifestoDocumentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SerieManifestoDocumentoRN.class);
	}
}
