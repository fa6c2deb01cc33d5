package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.Pagamento;

public class PagamentoCommonRN extends AbstractRegraNegocio<Pagamento, PagamentoCommonDAO> {

	public PagamentoCommonRN() {
		super(new PagamentoCommonDAO());
	}

	public PagamentoCommonRN(PagamentoCommonDAO dao) {
		super(dao);
	}

	public static PagamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PagamentoCommonRN.class);
	}
}
