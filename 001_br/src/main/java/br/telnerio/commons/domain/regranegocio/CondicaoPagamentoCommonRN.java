package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CondicaoPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;

public class CondicaoPagamentoCommonRN extends AbstractRegraNegocio<CondicaoPagamento, CondicaoPagamentoCommonDAO> {

	public CondicaoPagamentoCommonRN() {
		super(new CondicaoPagamentoCommonDAO());
	}

	public CondicaoPagamentoCommonRN(CondicaoPagamentoCommonDAO dao) {
		super(dao);
	}

	public static CondicaoPagamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CondicaoPagamentoCommonRN.class);
	}

	public CondicaoPagamento buscarPorPrazo(String prazo) {
		return getDao().buscarPorPrazo(prazo);
	}
}
