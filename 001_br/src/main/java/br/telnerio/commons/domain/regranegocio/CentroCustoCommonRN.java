package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CentroCustoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;

public class CentroCustoCommonRN extends AbstractRegraNegocio<CentroCusto, CentroCustoCommonDAO> {

	public CentroCustoCommonRN() {
		super(new CentroCustoCommonDAO());
	}

	public CentroCustoCommonRN(CentroCustoCommonDAO dao) {
		super(dao);
	}

	public static CentroCustoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CentroCustoCommonRN.class);
	}
}
