package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.GnreCommonDAO;
import br.telnerio.commons.domain.pojo.gnre.Gnre;

public class GnreCommonRN extends AbstractRegraNegocio<Gnre, GnreCommonDAO> {

	public GnreCommonRN() {
		super(new GnreCommonDAO());
	}

	public GnreCommonRN(GnreCommonDAO dao) {
		super(dao);
	}

	public static GnreCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreCommonRN.class);
	}
}
