package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ManifestoEventoPagFreteCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoEventoPagFrete;

public class ManifestoEventoPagFreteCommonRN extends AbstractRegraNegocio<ManifestoEventoPagFrete, ManifestoEventoPagFreteCommonDAO> {

	public ManifestoEventoPagFreteCommonRN() {
		super(new ManifestoEventoPagFreteCommonDAO());
	}

	public ManifestoEventoPagFreteCommonRN(ManifestoEventoPagFreteCommonDAO dao) {
		super(dao);
	}

	public static ManifestoEventoPagFreteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoEventoPagFreteCommonRN.class);
	}
}
