package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.LoteManualCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.LoteManual;

public class LoteManualCommonRN extends AbstractRegraNegocio<LoteManual, LoteManualCommonDAO> {

	public LoteManualCommonRN() {
		super(new LoteManualCommonDAO());
	}

	public LoteManualCommonRN(LoteManualCommonDAO dao) {
		super(dao);
	}

	public static LoteManualCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LoteManualCommonRN.class);
	}
}
