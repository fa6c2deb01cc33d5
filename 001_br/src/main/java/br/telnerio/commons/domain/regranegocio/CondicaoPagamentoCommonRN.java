package br.telnerio.commons.domain.regranegocio;

import java.math.BigDecimal;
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

	/**
	 * True when both payment conditions have the same factor (both without one also count as equal).
	 */
	public boolean isFatorCondicaoPagamentoIgual(CondicaoPagamento condicao1, CondicaoPagamento condicao2) {
		BigDecimal fator1 = condicao1 != null ? condicao1.getFator() : null;
		BigDecimal fator2 = condicao2 != null ? condicao2.getFator() : null;
		if (fator1 == null || fator2 == null) {
			return fator1 == fator2;
		}
		return fator1.compareTo(fator2) == 0;
	}
}
