/*
 * Business rule for financial document types. It turns each type's charge settings into
 * ParametroCalculoEncargo values and resolves an invoice's default type from its entity. It also
 * runs maintenance passes over every stored type, seeds the cash surplus and shortage types, and
 * builds a selection prompt. Each maintenance pass reads the full list through the DAO and saves a
 * changed type with alterar and a null session. A type whose place of use is still null passes the
 * not-PAGAR test in populaConsideraParaInadimplencia, so running
 * populaLocalUsoFormaUsoTipoDocumento first changes which types that pass marks.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import br.telnerio.commons.domain.dao.TipoDocumentoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;

public class TipoDocumentoFinanceiroCommonRN extends AbstractRegraNegocio<TipoDocumentoFinanceiro, TipoDocumentoFinanceiroCommonDAO> {

	public TipoDocumentoFinanceiroCommonRN() {
		super(new TipoDocumentoFinanceiroCommonDAO());
	}

	public TipoDocumentoFinanceiroCommonRN(TipoDocumentoFinanceiroCommonDAO dao) {
		super(dao);
	}

	public static TipoDocumentoFinanceiroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoDocumentoFinanceiroCommonRN.class);
	}

	public TipoDocumentoFinanceiro getTipoDocumentoComAcaoContaCorrente() {
		return getDao().getTipoDocumentoComAcaoContaCorrente();
	}

	/**
	 * Charge parameters (interest, fine, early payment discount) of each document type that calculates financial
	 * charges, by the id of the type.
	 */
	public Map<Long, ParametroCalculoEncargo> getParametrosCalculoEncargoPorTipoDocumento() {
		Map<Long, ParametroCalculoEncargo> parametros = new HashMap<>();
		// Only types returned by buscarListaQueCalculaEncargosFinanceiros get an entry, so the map
		// gives null for the id of any other type.
		for (TipoDocumentoFinanceiro tipo : getDao().buscarListaQueCalculaEncargosFinanceiros()) {
			parametros.put(tipo.getId(), getParametrosCalculoEncargoPorTipoDocumento(tipo));
		}
		return parametros;
	}

	public ParametroCalculoEncargo getParametrosCalculoEncargoPorTipoDocumento(TipoDocumentoFinanceiro tipo) {
		ParametroCalculoEncargo parametro = new ParametroCalculoEncargo();
		// Each null rate becomes BigDecimal.ZERO. For example, a type with no fine set yields a
		// fine of 0 rather than null.
		parametro.setPercentualJuros(tipo.getJuros() != null ? tipo.getJuros() : BigDecimal.ZERO);
		parametro.setPercentualMulta(tipo.getMulta() != null ? tipo.getMulta() : BigDecimal.ZERO);
		parametro.setPercentualDescontoAntecipacao(tipo.getDescontoAntecipacao() != null ? tipo.getDescontoAntecipacao() : BigDecimal.ZERO);
		parametro.setDesconsideraSabado(tipo.isDesconsideraSabado());
		parametro.setDesconsideraDomingo(tipo.isDesconsideraDomingo());
		// The day counts are copied as they are, with no default, unlike the three rates above.
		parametro.setDiasJuros(tipo.getDiasDesconsiderarJuros());
		parametro.setDiasMulta(tipo.getDiasDesconsiderarMulta());
		parametro.setDiasDescontoAntecipado(tipo.getDiasDesconsiderarDesconto());
		// Without a calculation kind, formaCalculoJuros keeps whatever value the new
		// ParametroCalculoEncargo starts with.
		if (tipo.getTipoCalculoJuros() != null) {
			parametro.setFormaCalculoJuros(tipo.getTipoCalculoJuros().getId());
		}
		return parametro;
	}

	/**
	 * Fills the place of use (receive/pay/both) and the kind of use of the document types that have none, from their
	 * action.
	 */
	public void populaLocalUsoFormaUsoTipoDocumento() {
		for (TipoDocumentoFinanceiro tipo : getDao().buscarLista()) {
			// Types with no action are skipped because both defaults derive from it. Types that
			// already have both fields are neither changed nor saved.
			if (tipo.getAcao() == null || (tipo.getLocalUso() != null && tipo.getTipoUso() != null)) {
				continue;
			}
			if (tipo.getLocalUso() == null) {
				// pagar and receber test whether the action is among the options for paying or for
				// receiving with use AMBOS. Only one side true picks that side; both or neither
				// give AMBOS. For example, an action listed only for paying gives PAGAR.
				boolean pagar = TipoAcaoFinanceiro.getListaOpcoes(LocalUsoTipoDocumentoFinanceiro.PAGAR, TipoUsoTipoDocumentoFinanceiro.AMBOS).contains(tipo.getAcao());
				boolean receber = TipoAcaoFinanceiro.getListaOpcoes(LocalUsoTipoDocumentoFinanceiro.RECEBER, TipoUsoTipoDocumentoFinanceiro.AMBOS).contains(tipo.getAcao());
				tipo.setLocalUso(pagar && !receber ? LocalUsoTipoDocumentoFinanceiro.PAGAR
						: receber && !pagar ? LocalUsoTipoDocumentoFinanceiro.RECEBER : LocalUsoTipoDocumentoFinanceiro.AMBOS);
			}
			if (tipo.getTipoUso() == null) {
				tipo.setTipoUso(tipo.getAcao().getTipoUsoDefault());
			}
			// The type is saved once whenever it reaches this point, even when only one of the two
			// fields was filled.
			getDao().alterar(null, tipo);
		}
	}

	/**
	 * Marks as restricted the document types only the system generates (returns, endorsement exchanges), which are
	 * not offered when a document is registered.
	 */
	public void atualizaTipoDocumentoRestrito() {
		for (TipoDocumentoFinanceiro tipo : getDao().buscarLista()) {
			// Only types whose action is not visible on the receipt and that are not yet
			// restricted are changed, so a rerun saves nothing.
			if (tipo.getAcao() != null && !tipo.getAcao().isVisivelNoRecibo() && !tipo.isRestrito()) {
				tipo.setRestrito(true);
				getDao().alterar(null, tipo);
			}
		}
	}

	/**
	 * Receivable document types count for the delinquency of the entity.
	 */
	public void populaConsideraParaInadimplencia() {
		for (TipoDocumentoFinanceiro tipo : getDao().buscarLista()) {
			// A null place of use differs from PAGAR, so such a type is marked too. Types already
			// marked are skipped, so a rerun writes nothing new.
			if (!tipo.isConsideraParaInadimplencia() && tipo.getLocalUso() != LocalUsoTipoDocumentoFinanceiro.PAGAR
					&& tipo.getTipoUso() != TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO) {
				tipo.setConsideraParaInadimplencia(true);
				getDao().alterar(null, tipo);
			}
		}
	}

	/**
	 * Includes the cash surplus and cash shortage document types the cash closing uses.
	 */
	public void incluiTipoDocumentoFinanceiro() {
		getDao().incluirSobraCaixa();
		getDao().incluirFaltaCaixa();
	}

	/**
	 * Default financial document type of an invoice without one: the type set on the entity's record,
	 * provided it still exists; null when none applies.
	 */
	public Long buscarTipoDocumentoFinanceiroVendaDefault(ParametrosNotaFiscalInterface parametros, Long idEntidade, boolean saida) {
		// A null idEntidade, or an entity that is not found, gives a null type id without any
		// further lookup.
		Entidade entidade = idEntidade != null ? EntidadeCommonRN.getInstance().buscarPorId(idEntidade) : null;
		Long idTipoDocumento = entidade != null ? entidade.getIdTipoDocumentoFinanceiro() : null;
		// The entity's type id is returned only while buscarPorId still finds that type. For
		// example, an entity pointing at a type no longer stored yields null.
		return idTipoDocumento != null && buscarPorId(idTipoDocumento) != null ? idTipoDocumento : null;
	}

	/** Prompt of the active financial document types, of the given actions when any is given. */
	public br.telnerio.commons.core.prompt.PromptControler<TipoDocumentoFinanceiro, TipoDocumentoFinanceiroCommonRN> getPrompt(
			br.telnerio.commons.core.sistema.Sessao sessao, br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro... acoes) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "C\u00f3digo", 60, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao", "Descri\u00e7\u00e3o", 250, true));
		br.telnerio.commons.core.GridControler<TipoDocumentoFinanceiroCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		java.util.List<br.telnerio.commons.core.sql.usql.Condicao> condicoes = new java.util.ArrayList<>();
		// The same condition list goes to the grid as default conditions and to the prompt, so
		// listing and lookup filter alike; inativo = 0 keeps only active types.
		condicoes.add(new br.telnerio.commons.core.sql.usql.Condicao("inativo", br.telnerio.commons.core.sql.usql.Operador.IGUAL, 0));
		// When no actions are given, as null or an empty array, every active type is offered.
		// Otherwise their ids form one CONTIDO_EM condition; for example, two actions become a set
		// of their two ids.
		if (acoes != null && acoes.length > 0) {
			Integer[] ids = new Integer[acoes.length];
			for (int i = 0; i < acoes.length; i++) {
				ids[i] = acoes[i].getId();
			}
			condicoes.add(new br.telnerio.commons.core.sql.usql.Condicao("acao", br.telnerio.commons.core.sql.usql.Operador.CONTIDO_EM, ids));
		}
		for (br.telnerio.commons.core.sql.usql.Condicao condicao : condicoes) {
			grid.addCodicaoDefault(condicao);
		}
		// Rows come ordered by description, while the prompt matches on id and shows descricao.
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("descricao"));
		br.telnerio.commons.core.prompt.PromptControler<TipoDocumentoFinanceiro, TipoDocumentoFinanceiroCommonRN> prompt = new br.telnerio.commons.core.prompt.PromptControler<>(
				grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("id"), new br.telnerio.commons.core.sql.usql.ColunaSQL("descricao"));
		for (br.telnerio.commons.core.sql.usql.Condicao condicao : condicoes) {
			prompt.addCondicao(condicao);
		}
		return prompt;
	}
}
