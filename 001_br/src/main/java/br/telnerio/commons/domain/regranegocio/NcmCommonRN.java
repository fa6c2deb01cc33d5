package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.NcmCommonDAO;
import br.telnerio.commons.domain.pojo.Ncm;

public class NcmCommonRN extends AbstractRegraNegocio<Ncm, NcmCommonDAO> {

	public NcmCommonRN() {
		super(new NcmCommonDAO());
	}

	public NcmCommonRN(NcmCommonDAO dao) {
		super(dao);
	}

	public static NcmCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NcmCommonRN.class);
	}
}
