package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OrcamentoFaturamentoCommonDAO;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;

public class OrcamentoFaturamentoCommonRN extends AbstractFaturamentoRN<OrcamentoFaturamento, OrcamentoFaturamentoCommonDAO, OrcamentoFaturamentoItemCommonRN> {

	public OrcamentoFaturamentoCommonRN() {
		super(new OrcamentoFaturamentoCommonDAO());
	}

	public OrcamentoFaturamentoCommonRN(OrcamentoFaturamentoCommonDAO dao) {
		super(dao);
	}

	public static OrcamentoFaturamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrcamentoFaturamentoCommonRN.class);
	}
}
