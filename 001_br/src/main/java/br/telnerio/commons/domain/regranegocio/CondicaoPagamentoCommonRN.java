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

	/** Separator between the day terms of a payment condition. */
	public static final String SEPARADOR_PRAZOS = "/";

	/** Days between two consecutive instalments when only the number of instalments is given. */
	public static final int DIAS_ENTRE_PARCELAS = 30;

	/**
	 * Converts a number of instalments into day terms, one instalment every 30 days
	 * (3 instalments give 30/60/90).
	 */
	public String numeroParcelas2Prazo(int numeroParcelas) {
		StringBuilder prazos = new StringBuilder();
		for (int parcela = 1; parcela <= numeroParcelas; parcela++) {
			if (prazos.length() > 0) {
				prazos.append(SEPARADOR_PRAZOS);
			}
			prazos.append(parcela * DIAS_ENTRE_PARCELAS);
		}
		return prazos.toString();
	}

	/** Cash condition: no condition, or terms empty or only zero days. */
	public boolean isCondicaoPagamentoAVista(Long idCondicaoPagamento) {
		CondicaoPagamento condicao = idCondicaoPagamento == null || idCondicaoPagamento == 0L ? null : buscarPorId(idCondicaoPagamento);
		if (condicao == null) {
			return true;
		}
		String prazos = condicao.getPrazos() == null ? "" : condicao.getPrazos().trim();
		return prazos.isEmpty() || prazos.matches("0+");
	}

	/** Prompt of the payment terms by code and description. */
	public br.telnerio.commons.core.prompt.PromptControler<CondicaoPagamento, CondicaoPagamentoCommonRN> getPrompt(br.telnerio.commons.core.sistema.Sessao sessao) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 50, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descrição", 200, true));
		br.telnerio.commons.core.GridControler<CondicaoPagamentoCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		return new br.telnerio.commons.core.prompt.PromptControler<>(grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"),
				new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao"));
	}
}
