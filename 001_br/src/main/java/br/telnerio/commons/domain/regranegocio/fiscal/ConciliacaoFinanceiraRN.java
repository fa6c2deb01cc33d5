package br.telnerio.commons.domain.regranegocio.fiscal;

import br.telnerio.commons.domain.dao.fiscal.ConciliacaoFinanceiraDAO;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ConciliacaoFinanceiraRN extends AbstractRegraNegocio<ConciliacaoFinanceira, ConciliacaoFinanceiraDAO> {

	public ConciliacaoFinanceiraRN() {
		super(new ConciliacaoFinanceiraDAO());
	}

	public ConciliacaoFinanceiraRN(ConciliacaoFinanceiraDAO dao) {
		super(dao);
	}

	public static ConciliacaoFinanceiraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConciliacaoFinanceiraRN.class);
	}

	public Integer buscarSequencia(String origem) {
		return getDao().buscarSequencia(origem);
	}
}
