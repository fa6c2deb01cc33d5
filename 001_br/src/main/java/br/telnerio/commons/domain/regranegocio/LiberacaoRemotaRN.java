package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.LiberacaoRemotaDAO;
import br.telnerio.commons.domain.pojo.LiberacaoRemota;

public class LiberacaoRemotaRN extends AbstractRegraNegocio<LiberacaoRemota, LiberacaoRemotaDAO> {

	public LiberacaoRemotaRN() {
		super(new LiberacaoRemotaDAO());
	}

	public LiberacaoRemotaRN(LiberacaoRemotaDAO dao) {
		super(dao);
	}

	public static LiberacaoRemotaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LiberacaoRemotaRN.class);
	}
}
