package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ManifestoDocumentoCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;

public class ManifestoDocumentoCommonRN extends AbstractRegraNegocio<ManifestoDocumento, ManifestoDocumentoCommonDAO> {

	public ManifestoDocumentoCommonRN() {
		super(new ManifestoDocumentoCommonDAO());
	}

	public ManifestoDocumentoCommonRN(ManifestoDocumentoCommonDAO dao) {
		super(dao);
	}

	public static ManifestoDocumentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoDocumentoCommonRN.class);
	}
}
