/*
 * Manages ApuracaoImpostoSef assessments and their items. It moves old SEF adjustments out of
 * ApuracaoImposto items into new assessments, and it keeps the ICMS 040 previous-period credit in
 * the next month's assessment. The write first calls the removal and then inserts one item, so
 * repeated writes for a period leave a single ICMS 040 item. Both the write and the removal return
 * quietly when the next month has no assessment.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSef;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSefItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ApuracaoImpostoSefDAO;
import br.telnerio.commons.sped.sef.TipoAjusteApuracaoSef;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApuracaoImpostoSefRN extends AbstractRegraNegocio<ApuracaoImpostoSef, ApuracaoImpostoSefDAO> {

	public ApuracaoImpostoSefRN() {
		super(new ApuracaoImpostoSefDAO());
	}

	@Override
	protected ApuracaoImpostoSefDAO getDao() {
		return (ApuracaoImpostoSefDAO) super.getDao();
	}

	public ApuracaoImpostoSef buscaApuracaoPorPeriodo(LocalDate periodo, Long unidadeId) {
		return getDao().buscaApuracaoPorPeriodo(periodo, unidadeId);
	}

	/**
	 * Moves the SEF adjustments once kept among the items of ApuracaoImposto into their own
	 * ApuracaoImpostoSef, one per old calculation.
	 */
	public void gravarLancamentosAntigosSef(Sessao sessao) throws UnicoMensagemUsuarioException {
		// LinkedHashMap keeps the groups in the order their old items first appear, so the new
		// assessments are created in that order.
		Map<Long, List<ApuracaoImpostoSefItem>> porApuracao = new LinkedHashMap<>();
		// The old items are only read and nothing here deletes them, so running the method a
		// second time creates the assessments again.
		for (ApuracaoImpostoItem antigo : ApuracaoImpostoItemRN.getInstance().buscarListaSef()) {
			ApuracaoImpostoSefItem item = new ApuracaoImpostoSefItem();
			item.setImposto(antigo.getImposto());
			item.setValorAjuste(antigo.getValorAjuste());
			item.setAjusteApuracaoSef(antigo.getAjusteApuracaoSef());
			// Items are grouped by their old ApuracaoImposto id; each group becomes the item list
			// of one new ApuracaoImpostoSef.
			porApuracao.computeIfAbsent(antigo.getIdApuracaoImposto(), id -> new ArrayList<>()).add(item);
		}
		for (List<ApuracaoImpostoSefItem> itens : porApuracao.values()) {
			// The id returned by incluir is the one the group's items are attached to through
			// incluirItens.
			Long idApuracaoSef = incluir(new ApuracaoImpostoSef(), sessao);
			ApuracaoImpostoSefItemRN.getInstance().incluirItens(idApuracaoSef, itens, sessao);
		}
	}

	/**
	 * Stores the ICMS credit balance as the previous-period credit (040) of the next period,
	 * replacing the one already stored.
	 */
	public void gravaSaldoCredorPeriodoAnteriorIcmsSef(BigDecimal valor, LocalDate periodo, Long idFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Removing first keeps a single ICMS 040 item, so writing twice for the same period
		// replaces the value instead of adding a second one.
		removeSaldoCredorPeriodoAnteriorSef(periodo, idFilial, sessao);
		// A periodo in March stores the credit in April's assessment.
		ApuracaoImpostoSef apuracao = buscaApuracaoPorPeriodo(periodo.plusMonths(1), idFilial);
		if (apuracao == null) {
			return;
		}
		ApuracaoImpostoSefItem item = new ApuracaoImpostoSefItem();
		item.setImposto(TipoImposto.ICMS);
		item.setValorAjuste(valor);
		item.setAjusteApuracaoSef(TipoAjusteApuracaoSef.CREDITO_040);
		item.setIdApuracaoImpostoSef(apuracao.getId());
		ApuracaoImpostoSefItemRN.getInstance().incluir(item, sessao);
	}

	/**
	 * Removes the ICMS previous-period credit (040) stored in the period after the given one.
	 */
	public void removeSaldoCredorPeriodoAnteriorSef(LocalDate periodo, Long idFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
		ApuracaoImpostoSef apuracao = buscaApuracaoPorPeriodo(periodo.plusMonths(1), idFilial);
		if (apuracao == null) {
			return;
		}
		// Deletes every ICMS item with adjustment 040, not just the first one.
		for (ApuracaoImpostoSefItem item : ApuracaoImpostoSefItemRN.getInstance().buscaLista(apuracao.getId())) {
			if (TipoImposto.ICMS.equals(item.getImposto()) && TipoAjusteApuracaoSef.CREDITO_040.equals(item.getAjusteApuracaoSef())) {
				ApuracaoImpostoSefItemRN.getInstance().excluir(item, sessao);
			}
		}
	}

	public static ApuracaoImpostoSefRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoImpostoSefRN.class);
	}
}
