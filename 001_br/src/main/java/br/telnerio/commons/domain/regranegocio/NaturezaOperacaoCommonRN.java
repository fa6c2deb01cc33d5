/*
 * Business rules for natures of operation (CFOPs). It offers a pure string conversion of a CFOP
 * between entrada and saida, delegated lookups, a check whether a return note needs a referenced
 * document, and the prompt and combo grids. Only the CFOP conversion calls nothing else. The
 * devolução check calls buscarPorId once per item that carries a CFOP id, stopping at the first
 * match.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.NaturezaOperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.util.List;

public class NaturezaOperacaoCommonRN extends AbstractRegraNegocio<NaturezaOperacao, NaturezaOperacaoCommonDAO> {

	public NaturezaOperacaoCommonRN() {
		super(new NaturezaOperacaoCommonDAO());
	}

	public NaturezaOperacaoCommonRN(NaturezaOperacaoCommonDAO dao) {
		super(dao);
	}

	public static NaturezaOperacaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoCommonRN.class);
	}

	/**
	 * CFOP of the other movement type for the same operation: the first digit goes from saida (5, 6, 7) to
	 * entrada (1, 2, 3) or back, keeping whether it is inside the state, interstate or abroad (estado EX).
	 */
	public String getCodigoCFOPPorTipoMovimento(br.telnerio.commons.core.sistema.Sessao sessao, String codigoCfop, String estado,
			br.telnerio.commons.domain.pojo.enuns.TipoMovimento tipoMovimento) {
		// Null, blank or non-digit-leading codes, and a null movement type, come back untouched
		// and untrimmed because there is no first digit to swap.
		if (codigoCfop == null || codigoCfop.trim().isEmpty() || tipoMovimento == null
				|| !Character.isDigit(codigoCfop.trim().charAt(0))) {
			return codigoCfop;
		}
		String cfop = codigoCfop.trim();
		// Maps the first digit to a scope: 1 or 5 give 0, 2 or 6 give 1, and 3 or 7 give 2.
		int abrangencia = (Character.getNumericValue(cfop.charAt(0)) - 1) % 4;
		// EX forces the abroad scope whatever the digit. The compare ignores case, and a null
		// estado simply does not match.
		if ("EX".equalsIgnoreCase(estado)) {
			abrangencia = 2;
		}
		// Any movement type other than ENTRADA counts as saida. For example, 6102 to ENTRADA gives
		// scope 1 and first digit 2, so 2102. 5102 with estado EX to saida gives 5 + 2, so 7102.
		int primeiroDigito = (br.telnerio.commons.domain.pojo.enuns.TipoMovimento.ENTRADA.equals(tipoMovimento) ? 1 : 5) + abrangencia;
		return primeiroDigito + cfop.substring(1);
	}

	public NaturezaOperacao buscarPorCodigoSemTributacaoEspecial(String codigo) {
		return getDao().buscarPorCodigoSemTributacaoEspecial(codigo);
	}

	public NaturezaOperacao buscarPorTributacaoEspecial(String codigoTributacao) {
		return getDao().buscarPorTributacaoEspecial(codigoTributacao);
	}

	public void atualizarNaturezasOperacaoParaImpostoAproximado() {
		getDao().atualizarNaturezasOperacaoParaImpostoAproximado();
	}

	public boolean verificaSeDevolucaoDeveExigirDocumentoReferenciado(ParametrosNotaFiscalInterface parametros, List<NotaFiscalItem> itens) {
		// A devolução flag on the parameters decides at once, without reading any item.
		if (parametros != null && parametros.isDevolucao()) {
			return true;
		}
		if (itens != null) {
			for (NotaFiscalItem item : itens) {
				// Items without a positive CFOP id are skipped, and the first item whose nature is
				// devolução ends the loop with true. A null list yields false.
				if (item.getIdCfop() != null && item.getIdCfop() > 0) {
					NaturezaOperacao natureza = buscarPorId(item.getIdCfop());
					if (natureza != null && natureza.isDevolucao()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Prompt of the CFOPs (natures of operation) by code and description. */
	public br.telnerio.commons.core.prompt.PromptControler<NaturezaOperacao, NaturezaOperacaoCommonRN> getPrompt(br.telnerio.commons.core.sistema.Sessao sessao) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		// Uses the same first three columns as the combo grid below, but adds no default condition
		// or order.
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "CFOP", 50, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descrição", 300, true));
		br.telnerio.commons.core.GridControler<NaturezaOperacaoCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		return new br.telnerio.commons.core.prompt.PromptControler<>(grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"),
				new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao"));
	}

	/** Combo of the CFOPs not yet bound to a fiscal operation, leaving out the given ones. */
	public br.telnerio.commons.core.GridControler<NaturezaOperacaoCommonRN> getGridComboSemOperacaoFiscal(br.telnerio.commons.core.sistema.Sessao sessao,
			List<Long> idsDesconsiderar) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "CFOP", 50, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descrição", 300, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricaocompleta", "Descrição completa", 300, true));
		br.telnerio.commons.core.GridControler<NaturezaOperacaoCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idoperacaofiscal", br.telnerio.commons.core.sql.usql.Operador.IS_NULL));
		// The exclusion is added only for a non-empty list, so no empty exclusion is built. An
		// OperadorLogico.E entry goes in first, between the null check and the id exclusion.
		if (idsDesconsiderar != null && !idsDesconsiderar.isEmpty()) {
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.OperadorLogico.E));
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("id", br.telnerio.commons.core.sql.usql.Operador.NAO_CONTIDO_EM, idsDesconsiderar.toArray(new Long[0])));
		}
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("codigo"));
		// Indices count from 0 over the columns list: 0 is id as the value and 2 is descricao as
		// the description. Adding or reordering columns must shift these numbers.
		grid.setColunaValor(0);
		grid.setColunaDescricao(2);
		return grid;
	}
}
