/*
 * Business rules for financial documents (FinanceiroDado). They cover fine, interest and discount
 * for a due date, the card fee and its write-off, the chain of renegotiated documents and the data
 * for printing duplicates. Documents are always reloaded with buscarPorId before being changed or
 * used, so caller objects supply only ids and fee values. buscarDadosImpressaoDuplicata calls
 * buscaEncargosImpressaoDuplicata once per document. criarEventoDescontoTaxaCartao hands the event
 * it builds to EventoFinanceiroCommonRN to record.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.VariavelImpressaoDuplicata;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FinanceiroDadoCommonRN extends AbstractRegraNegocio<FinanceiroDado, FinanceiroDadoCommonDAO> {

	public FinanceiroDadoCommonRN() {
		super(new FinanceiroDadoCommonDAO());
	}

	public FinanceiroDadoCommonRN(FinanceiroDadoCommonDAO dao) {
		super(dao);
	}

	public static FinanceiroDadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FinanceiroDadoCommonRN.class);
	}

	public List<FinanceiroDado> buscaDocumentosPorTipoPeriodo(String tipoDocumentoFinanceiro, LocalDate inicio, LocalDate fim) {
		return getDao().buscaDocumentosPorTipoPeriodo(tipoDocumentoFinanceiro, inicio, fim);
	}

	public FinanceiroDado buscarPorReferenciaParceiro(String referenciaParceiro) {
		return getDao().buscarPorReferenciaParceiro(referenciaParceiro);
	}

	public Map<Long, ParametroCalculoEncargo> getParametrosCalculoEncargo() {
		return getDao().getParametrosCalculoEncargo();
	}

	/** Account for the card-fee discount: property 503 of the branch, or the general discount account (440). */
	public HierarquiaPlanoContas getPlanoContasDescontoTaxaCartao(Sessao sessao) {
		// Property 503 is read first. A null or zero value falls back to 440, and when both are
		// null or zero the method returns null without searching the chart of accounts.
		Long idPlanoContas = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 503);
		if (Util.longNullOuZero(idPlanoContas)) {
			idPlanoContas = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 440);
		}
		return Util.longNullOuZero(idPlanoContas) ? null : HierarquiaPlanoContasRN.getInstance().buscarPorId(idPlanoContas);
	}

	/** Writes off the card fee (taxaCartao) of the event's destinations as a card-fee discount event. */
	public void criarEventoDescontoTaxaCartao(Sessao sessao, EventoFinanceiro evento, HierarquiaPlanoContas planoContas) throws UnicoMensagemUsuarioException {
		// The new event copies dates, history, origin, entity and types from the source event. It
		// starts with value zero; its real value is set only after the loop below sums the fees.
		EventoFinanceiro eventoTaxa = new EventoFinanceiro(DataHoraFactory.getDataHora(), evento.getDataEvento(), evento.getHistorico(),
				evento.getTipoOrigem(), BigDecimal.ZERO, evento.getIdEntidade(), StatusEvento.NORMAL.getId(), evento.getIdOrigem(),
				sessao.getIdUsuario(), evento.getTipo(), TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId());
		BigDecimal total = BigDecimal.ZERO;
		for (FinanceiroDado destino : evento.getListaDestinos()) {
			// Destinations without an id, or with no positive fee, add nothing.
			if (destino.getId() == null || destino.getTaxaCartao() == null || destino.getTaxaCartao().signum() <= 0) {
				continue;
			}
			// The stored document is used rather than the destination object, and one that no
			// longer exists is skipped.
			FinanceiroDado documento = buscarPorId(destino.getId());
			if (documento == null) {
				continue;
			}
			// The fee becomes the document's discount. Interest, fine, addition and paid value are
			// zeroed, so the fee is the only amount this event applies to the document.
			documento.setDesconto(destino.getTaxaCartao());
			documento.setJuros(BigDecimal.ZERO);
			documento.setMulta(BigDecimal.ZERO);
			documento.setAcrescimo(BigDecimal.ZERO);
			documento.setValorPago(BigDecimal.ZERO);
			// For example, fees of 2.50 and 1.20 on two destinations give an event valued at 3.70.
			total = total.add(destino.getTaxaCartao());
			eventoTaxa.addDocumento(documento);
		}
		// With no positive fee found, nothing is recorded and no event is created.
		if (total.signum() == 0) {
			return;
		}
		eventoTaxa.setValor(total);
		eventoTaxa.setIdFilial(evento.getIdFilial());
		eventoTaxa.setIdPlanoContasDesconto(planoContas != null ? planoContas.getId() : null);
		eventoTaxa.setLancamentoAutomatico(true);
		EventoFinanceiroCommonRN.getInstance().grava(eventoTaxa, false, sessao);
	}

	/**
	 * Fine and interest of the value on dataReferencia for a document due on vencimento. The grace days of the
	 * parameters count from the due date (not for a postponed due date, which already holds them); a due date
	 * on an ignored Saturday/Sunday moves to the next day. Interest is a monthly rate prorated per day
	 * (formaCalculoJuros 0: simple; otherwise compounded, as the PDV does). Before the due date minus
	 * diasDescontoAntecipado the early-payment discount applies.
	 */
	public EncargoFinanceiro calcularEncargosFinanceiros(LocalDate dataReferencia, BigDecimal valor, LocalDate vencimento, ParametroCalculoEncargo parametro, boolean vencimentoProrrogado) {
		// Every amount starts at zero, so the early return for missing parameters or a
		// non-positive value yields a result with no fine, no interest and no discount.
		EncargoFinanceiro encargo = new EncargoFinanceiro();
		encargo.setValorJuros(BigDecimal.ZERO);
		encargo.setValorMulta(BigDecimal.ZERO);
		encargo.setDesconto(BigDecimal.ZERO);
		encargo.setPercentualMulta(BigDecimal.ZERO);
		encargo.setMultaEmPercentual(true);
		if (parametro == null || dataReferencia == null || vencimento == null || valor == null || valor.signum() <= 0) {
			return encargo;
		}
		LocalDate vencimentoUtil = vencimento;
		// The adjusted due date keeps moving while it lands on an ignored day. For example, a
		// Saturday due date with both flags set becomes the Monday.
		while ((parametro.isDesconsideraSabado() && vencimentoUtil.getDayOfWeek() == DayOfWeek.SATURDAY)
				|| (parametro.isDesconsideraDomingo() && vencimentoUtil.getDayOfWeek() == DayOfWeek.SUNDAY)) {
			vencimentoUtil = vencimentoUtil.plusDays(1);
		}
		// Negative grace days are treated as 0. For example, an adjusted due date on the 10th with
		// diasJuros 3 makes interest start on the 13th, and it is charged only when dataReferencia
		// is after the 13th.
		encargo.setDataInicioJuros(vencimentoUtil.plusDays(vencimentoProrrogado ? 0 : Math.max(parametro.getDiasJuros(), 0)));
		encargo.setDataInicioMulta(vencimentoUtil.plusDays(vencimentoProrrogado ? 0 : Math.max(parametro.getDiasMulta(), 0)));

		BigDecimal percentualMulta = parametro.getPercentualMulta() == null ? BigDecimal.ZERO : parametro.getPercentualMulta();
		encargo.setPercentualMulta(percentualMulta);
		// The fine is a flat percentage, charged once the reference date passes the fine start.
		// For example, 1000.00 at 2% gives 20.00.
		if (dataReferencia.isAfter(encargo.getDataInicioMulta()) && percentualMulta.signum() > 0) {
			encargo.setPossuiMulta(true);
			encargo.setValorMulta(valor.multiply(percentualMulta).divide(Util.CEM, 2, RoundingMode.HALF_UP));
		}

		BigDecimal percentualJuros = parametro.getPercentualJuros() == null ? BigDecimal.ZERO : parametro.getPercentualJuros();
		if (dataReferencia.isAfter(encargo.getDataInicioJuros()) && percentualJuros.signum() > 0) {
			// Days are counted from the original due date, not from the weekend-adjusted date or
			// the end of the grace period. So once grace is exceeded, the grace days are charged
			// too. For example, due on the 10th and referenced on the 25th gives 15 days.
			long dias = ChronoUnit.DAYS.between(vencimento, dataReferencia);
			// The daily rate is the monthly percentage over 30, kept to 10 decimal places.
			BigDecimal taxaDia = percentualJuros.divide(BigDecimal.valueOf(30), 10, RoundingMode.HALF_UP);
			encargo.setPossuiJuros(true);
			// Simple interest: 1000.00 at 3% for 15 days gives 1000 × 0.1 × 15 / 100 = 15.00.
			// Compound interest instead uses the monthly rate raised to days/30, computed in
			// double: 1000 × (1.03^0.5 − 1) ≈ 14.89.
			encargo.setValorJuros(parametro.getFormaCalculoJuros() == 0
					? valor.multiply(taxaDia).multiply(BigDecimal.valueOf(dias)).divide(Util.CEM, 2, RoundingMode.HALF_UP)
					: valor.multiply(BigDecimal.valueOf(Math.pow(1 + percentualJuros.doubleValue() / 100, dias / 30d) - 1)).setScale(2, RoundingMode.HALF_UP));
		}

		// The discount uses the original due date minus diasDescontoAntecipado, with negatives
		// treated as 0. For example, due on the 20th with 5 days allows the discount through the
		// 15th, and 1000.00 at 1% gives 10.00. A date that earns a discount is never after the due
		// date, so it never also carries a fine or interest.
		BigDecimal percentualDesconto = parametro.getPercentualDescontoAntecipacao();
		if (percentualDesconto != null && percentualDesconto.signum() > 0
				&& !dataReferencia.isAfter(vencimento.minusDays(Math.max(parametro.getDiasDescontoAntecipado(), 0)))) {
			encargo.setDesconto(valor.multiply(percentualDesconto).divide(Util.CEM, 2, RoundingMode.HALF_UP));
		}
		return encargo;
	}

	/** Charges printed on the duplicate: fine and monthly interest rates of the document's parameters. */
	public String buscaEncargosImpressaoDuplicata(FinanceiroDado documento, Sessao sessao) {
		ParametroCalculoEncargo parametro = null;
		TipoDocumentoFinanceiro tipoDocumento = documento.getTipoDocumento();
		if (tipoDocumento != null) {
			// Parameters of the document type take precedence. The branch parameters apply only
			// when the type has none, using the document's branch or else the session's branch.
			parametro = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento().get(tipoDocumento.getId());
		}
		if (parametro == null) {
			parametro = getParametrosCalculoEncargo().get(documento.getIdFilial() != null ? documento.getIdFilial() : sessao.getIdFilial());
		}
		// An empty string is printed when there are no parameters or when both rates are null or
		// zero.
		if (parametro == null || (Util.bigDecimalNullOrZero(parametro.getPercentualMulta()) && Util.bigDecimalNullOrZero(parametro.getPercentualJuros()))) {
			return "";
		}
		// The Brazilian locale writes decimal commas, so a 2% fine and 1% interest print as "2,00%
		// / 1,00%". A single null rate prints as 0,00%.
		Locale locale = new Locale("pt", "BR");
		return String.format(locale, "%.2f%% / %.2f%%", parametro.getPercentualMulta() == null ? BigDecimal.ZERO : parametro.getPercentualMulta(),
				parametro.getPercentualJuros() == null ? BigDecimal.ZERO : parametro.getPercentualJuros());
	}

	/**
	 * Recomputes the card fee (taxaCartao) of the open documents from their transaction percentage. Returns
	 * the numbers of the documents left unchanged because they are no longer open.
	 */
	public List<String> atualizaTaxaCartao(List<FinanceiroDado> documentosSelecionados, Sessao sessao) throws UnicoMensagemUsuarioException {
		List<String> erros = new ArrayList<>();
		for (FinanceiroDado selecionado : documentosSelecionados) {
			FinanceiroDado documento = buscarPorId(selecionado.getId());
			// Documents not found, or without a transaction percentage, are skipped without being
			// reported in the returned list.
			if (documento == null || documento.getPercentualTaxaTransacao() == null) {
				continue;
			}
			if (!StatusDocumentoFinanceiro.ABERTO.getId().equals(documento.getStatus())) {
				erros.add(documento.getDocumento());
				continue;
			}
			// The fee is taken on the full value, not on the balance. For example, 250.00 at 3.5%
			// gives 8.75, rounded half up to 2 places.
			documento.setTaxaCartao(documento.getValor().multiply(documento.getPercentualTaxaTransacao()).divide(Util.CEM, 2, RoundingMode.HALF_UP));
			// Each document is saved as soon as it is recomputed, one alterar call per document.
			alterar(documento, sessao);
		}
		return erros;
	}

	/** Advance document (customer or supplier advance) generated by the event, or null. */
	public FinanceiroDado buscaDocumentoAdiantamentoPorEvento(Long idEvento) {
		// A null or zero event id returns null without a query.
		if (Util.longNullOuZero(idEvento)) {
			return null;
		}
		for (EventoFinanceiroDestino destino : EventoFinanceiroDestinoCommonRN.getInstance().buscarPorIdEventoFinanceiroComDocumentosGerados(idEvento)) {
			FinanceiroDado documento = buscarPorId(destino.getIdFinanceiroLancamento());
			Long idTipo = documento == null || documento.getTipoDocumento() == null ? null : documento.getTipoDocumento().getId();
			// The first generated document whose type is a customer or supplier advance is
			// returned. Other generated documents are passed over.
			if (idTipo != null && (idTipo == TipoDocumentoFinanceiro.ADIANTAMENTO_CLIENTE || idTipo == TipoDocumentoFinanceiro.ADIANTAMENTO_FORNECEDOR)) {
				return documento;
			}
		}
		return null;
	}

	/**
	 * Documents substituted (renegotiated) into the document, through every level of renegotiation: the
	 * settled origins of the events that generated it. They are added to substituidos, which is returned.
	 */
	public List<FinanceiroDado> buscarDocumentosSubstituidosPorDocumento(List<FinanceiroDado> substituidos, FinanceiroDado documento) {
		if (documento == null || documento.getId() == null) {
			return substituidos;
		}
		// Every event linked to the document is scanned, and each of that event's origins is
		// reloaded.
		for (Long idEvento : EventoFinanceiroCommonRN.getInstance().getDao().buscarIdsEventosPorDocumento(documento.getId(), false)) {
			for (EventoFinanceiroOrigem origem : EventoFinanceiroOrigemCommonRN.getInstance().buscarPorIdEventoFinanceiro(idEvento)) {
				FinanceiroDado anterior = buscarPorId(origem.getIdFinanceiroLancamento());
				// Only origins with status SUBSTITUIDO are followed. One already in the list is
				// skipped, which keeps a document reached twice from being added or explored
				// again.
				if (anterior != null && StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(anterior.getStatus())
						&& substituidos.stream().noneMatch(f -> anterior.getId().equals(f.getId()))) {
					substituidos.add(anterior);
					// The search goes depth first, so a document's own substitutes are collected
					// before the next origin of the current event.
					buscarDocumentosSubstituidosPorDocumento(substituidos, anterior);
				}
			}
		}
		return substituidos;
	}

	/** Data of each duplicate to print (one map per document, keyed by the duplicate variables). */
	public List<Map<String, Object>> buscarDadosImpressaoDuplicata(List<Long> ids, Sessao sessao, Layout layout) {
		List<Map<String, Object>> dados = new ArrayList<>();
		for (Long id : ids) {
			FinanceiroDado documento = buscarPorId(id);
			// Ids with no stored document are skipped, so the result can have fewer maps than ids.
			if (documento == null) {
				continue;
			}
			Map<String, Object> duplicata = new HashMap<>();
			duplicata.put(VariavelImpressaoDuplicata.ID.getId(), documento.getId());
			duplicata.put(VariavelImpressaoDuplicata.NUMERO_DUPLICATA.getId(), Util.formataDocumento(documento.getDocumento()));
			duplicata.put(VariavelImpressaoDuplicata.EMISSAO.getId(), documento.getEmissao());
			duplicata.put(VariavelImpressaoDuplicata.VENCIMENTO.getId(), documento.getVencimento());
			// The remaining balance is printed, or the full value when the balance is null or
			// zero.
			duplicata.put(VariavelImpressaoDuplicata.VALOR.getId(), Util.bigDecimalNullOrZero(documento.getSaldo()) ? documento.getValor() : documento.getSaldo());
			duplicata.put(VariavelImpressaoDuplicata.CODIGO_CLIENTE.getId(), documento.getIdEntidade());
			duplicata.put(VariavelImpressaoDuplicata.OBSERVACAO.getId(), documento.getHistorico());
			// The charges text is empty when no fine or interest rate applies.
			duplicata.put(VariavelImpressaoDuplicata.ENCARGOS.getId(), buscaEncargosImpressaoDuplicata(documento, sessao));
			dados.add(duplicata);
		}
		return dados;
	}

	public void unificaOrigemFinanceiro() {
		getDao().unificaOrigemFinanceiro();
	}
}
