/*
 * Fills the accounting model with its movement and financial-statement records, built from stored
 * balances and accounting lots. gerar runs four steps in a fixed order: monthly balances (I150
 * with I155 children), lots with their items (I200 with I250), result-account balances before
 * closing (I350 with I355), and the statements (J005 holding J100 and J150). Each step reads the
 * company, exercise, period and consolidation type from the model and queries the CommonRN
 * singletons. It then appends records to the model's I010 or sets its J005. When the type is
 * CENTRALIZADA, rows are fetched by getIdEmpresa and rows of the same account are merged with
 * agruparSaldoContabil. The steps share two caches of account data, and every signed amount is
 * stored as an absolute value with DEBITO for negative and CREDITO for positive.
 */
package br.telnerio.desktop.sped.contabil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizado;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizadoItem;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteContabilizadoCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteContabilizadoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.SaldoContabilCommonRN;
import br.telnerio.commons.sped.contabil.IndicadorSituacaoResultado;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI150;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI155;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI200;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI250;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI350;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI355;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ005;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ100;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ150;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeradorSpedContabilMovimentacao extends AbstractRemota {

	/**
	 * Source of every input (company, exercise, dates, consolidation type) and destination of
	 * every generated record; the constructor sets it once and it is never replaced.
	 */
	private GeradorSpedContabilModel model;

	/**
	 * Filled lazily by getContasAnaliticas and then reused for every monthly period instead of
	 * querying again.
	 */
	private List<ContaContabil> contasAnaliticas;

	/**
	 * Account id to getCodigoExtenso, shared by the lot items and the pre-closing records. Entries
	 * are added only when the account lookup returns an account.
	 */
	private Map<Long, String> cacheContaCodigoExtenso = new HashMap<Long, String>();
	/**
	 * Account id to ContaContabil, shared by the pre-closing step, the balance sheet and the
	 * income statement.
	 */
	private Map<Long, ContaContabil> cacheConta = new HashMap<Long, ContaContabil>();

	public GeradorSpedContabilMovimentacao(GeradorSpedContabilModel model) {
		super();
		this.model = model;

	}

	public GeradorSpedContabilModel getModel() {
		return model;
	}

	/**
	 * The order matters. geraSaldo is the only step that can throw, so an empty account plan stops
	 * generation before any lot or statement is built. geraLotes fills the code cache that
	 * geraDadosAntesEncerramento reads afterwards.
	 */
	public void gerar() throws UnicoMensagemUsuarioException {

		geraSaldo();
		geraLotes();
		geraDadosAntesEncerramento();
		geraDemonstracoesContabeis();

	}

	public List<ContaContabil> getContasAnaliticas() throws UnicoMensagemUsuarioException {
		// Loads on the first call only. A null or empty result throws, and contasAnaliticas keeps
		// its loaded value, so each later call repeats the query and throws again.
		if (contasAnaliticas == null) {
			contasAnaliticas = ContaContabilCommonRN.getInstance().buscaContaContabilAnalitica(getModel().getEmpresa().getId(), getModel().getExercicio().getId());
			if (contasAnaliticas == null || contasAnaliticas.size() == 0) {
				throw new UnicoMensagemUsuarioException(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
			}
		}
		return contasAnaliticas;
	}

	/**
	 * Monta os saldos de cada mes do periodo
	 * @throws UnicoMensagemUsuarioException
	 */
	public void geraSaldo() throws UnicoMensagemUsuarioException {

		// Only month numbers are used, so the period is split by month within the start date's
		// year. An end month earlier than the start month gives no periods.
		int mesInicial = this.getModel().getDataInicial().getMonthValue();
		int mesFinal = this.getModel().getDataFinal().getMonthValue();

		for (int mes = mesInicial; mes <= mesFinal; mes++) {

			LocalDate inicio = null;
			LocalDate fim = null;

			// The first and last months keep the exact model dates, and the months between cover
			// whole months. From month 3 day 15 to month 5 day 10 this gives the 15th to the end
			// of month 3, all of month 4, and the 1st to the 10th of month 5.
			if (mes == mesInicial) {
				inicio = this.getModel().getDataInicial();
			}

			if (mes == mesFinal) {
				fim = this.getModel().getDataFinal();
			}

			if (inicio == null) {
				inicio = DataHoraFactory.of(this.getModel().getDataInicial().getYear(), mes, 1);
			}

			if (fim == null) {
				// Last day of the month, computed as the first day of the next month minus one
				// day. This line only runs when mes is below mesFinal, so mes + 1 is at most 12.
				fim = DataHoraFactory.of(this.getModel().getDataInicial().getYear(), mes + 1, 1).minusDays(1);
			}

			this.buscaSaldosPeriodicos(inicio, fim);

		}

	}

	public void buscaSaldosPeriodicos(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {

		RegistroI150 registroInterno = new RegistroI150();
		registroInterno.setDataInicial(dataInicial);
		registroInterno.setDataFinal(dataFinal);

		this.buscaDetalheDosSaldos(registroInterno);

		// A period whose accounts all had zero values adds no I150, so the file contains no empty
		// period headers.
		if (registroInterno.getRegistrosI155().size() > 0) {
			this.getModel().getRegistroI010().getRegistrosI150().add(registroInterno);
		}

	}

	public void buscaDetalheDosSaldos(RegistroI150 registroInterno) throws UnicoMensagemUsuarioException {

		// Produces at most one I155 per analytic account. The account's balance is either fetched
		// directly or merged from every row returned for the company.
		for (ContaContabil conta : this.getContasAnaliticas()) {

			SaldoContabil saldo = null;
			if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.DESCENTRALIZADA)) {
				saldo = SaldoContabilCommonRN.getInstance().buscaSaldoContabil(this.getModel().getExercicio().getId(), conta.getId(), this.getModel().getEmpresa().getId());

			} else {
				// Each row after the first is folded into the first with agruparSaldoContabil, so
				// the first returned object ends up holding the combined values.
				List<SaldoContabil> listaSaldo = SaldoContabilCommonRN.getInstance().buscaSaldoContabilPorEmpresa(this.getModel().getExercicio().getId(), conta.getId(), this.getModel().getEmpresa().getIdEmpresa());
				if (listaSaldo != null) {
					for (SaldoContabil itemSaldo : listaSaldo) {

						if (saldo == null) {
							saldo = itemSaldo;
						} else {
							SaldoContabilCommonRN.getInstance().agruparSaldoContabil(saldo, itemSaldo);
						}

					}
				}
			}

			BigDecimal saldoInicialPeriodo = BigDecimal.ZERO;
			BigDecimal debitosPeriodo = BigDecimal.ZERO;
			BigDecimal creditosPeriodo = BigDecimal.ZERO;
			BigDecimal saldoFinalPeriodo = BigDecimal.ZERO;

			if (saldo != null) {
				// Opening balance, debits and credits are all read from getValor using the
				// period's starting month, each under its own key.
				saldoInicialPeriodo = (BigDecimal) SaldoContabilCommonRN.getInstance().getValor(saldo, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), registroInterno.getDataInicial().getMonthValue());
				debitosPeriodo = (BigDecimal) SaldoContabilCommonRN.getInstance().getValor(saldo, FilaSMSUtil.IIiiIiiiiIIii(""), registroInterno.getDataInicial().getMonthValue());
				creditosPeriodo = (BigDecimal) SaldoContabilCommonRN.getInstance().getValor(saldo, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), registroInterno.getDataInicial().getMonthValue());

				// The closing balance is read from the following month's slot, except in month 12,
				// which has no following slot and uses the exercise's final balance. For month 4
				// the closing value comes from slot 5.
				if (registroInterno.getDataInicial().getMonthValue() == 12) {
					saldoFinalPeriodo = saldo.getSaldoFinalExercicio();

				} else {
					saldoFinalPeriodo = (BigDecimal) SaldoContabilCommonRN.getInstance().getValor(saldo, FilaSMSUtil.IIiiIiiiiIIii(""), registroInterno.getDataInicial().getMonthValue() + 1);
				}
			}

			
			/*Se os valores forem zerados nao gera registro */
			if (saldoInicialPeriodo.compareTo(BigDecimal.ZERO) == 0 && debitosPeriodo.compareTo(BigDecimal.ZERO) == 0  && creditosPeriodo.compareTo(BigDecimal.ZERO) == 0 && saldoFinalPeriodo.compareTo(BigDecimal.ZERO) == 0) {
				// compareTo is used instead of equals, so values such as 0.00 also count as zero
				// and the account is skipped.
				continue;
			}
			
			
			
			/* Adiciona a Conta Contabil no Registro */
			RegistroI155 registroI155 = new RegistroI155();
			// The record is added before its fields are set. The list keeps the same object, so
			// the setters below still fill the stored entry.
			registroInterno.getRegistrosI155().add(registroI155);

			registroI155.setCodigoConta(conta.getCodigoExtenso());

			// A zero opening balance leaves the type null; a negative one becomes DEBITO and a
			// positive one CREDITO. The amount itself is always stored as an absolute value.
			if (saldoInicialPeriodo.compareTo(BigDecimal.ZERO) < 0) {
				registroI155.setTipoMovimentoInicial(TipoMovimentoContabil.DEBITO);
				
			} else if (saldoInicialPeriodo.compareTo(BigDecimal.ZERO) > 0) {
				registroI155.setTipoMovimentoInicial(TipoMovimentoContabil.CREDITO);
			}
			registroI155.setValorSaldoInicial(saldoInicialPeriodo.abs());

			// Credits and debits are copied with their sign as returned, unlike the two balances.
			registroI155.setValorCredito(creditosPeriodo);
			registroI155.setValorDebito(debitosPeriodo);

			if (saldoFinalPeriodo.compareTo(BigDecimal.ZERO) < 0) {
				registroI155.setTipoMovimentoFinal(TipoMovimentoContabil.DEBITO);
				
			} else if (saldoFinalPeriodo.compareTo(BigDecimal.ZERO) > 0) {
				registroI155.setTipoMovimentoFinal(TipoMovimentoContabil.CREDITO);
			}
			registroI155.setValorSaldoFinal(saldoFinalPeriodo.abs());

		}

	}

	public void geraLotes() {

		List<LoteContabilizado> listaLotes = null;
		// CENTRALIZADA reads every lot of the company group through getIdEmpresa; any other type
		// reads only the lots of this company's getId.
		if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.CENTRALIZADA)) {
			listaLotes = LoteContabilizadoCommonRN.getInstance().buscaLotesPorEmpresa(this.getModel().getExercicio().getId(), this.getModel().getEmpresa().getIdEmpresa());
		} else {
			listaLotes = LoteContabilizadoCommonRN.getInstance().buscaLotes(this.getModel().getExercicio().getId(), this.getModel().getEmpresa().getId());
		}

		if (listaLotes != null) {
			for (LoteContabilizado loteContabilizado : listaLotes) {
				RegistroI200 registroI200 = new RegistroI200();

				// One I200 per lot, attached to I010 before it is filled and before its items are
				// generated.
				this.getModel().getRegistroI010().getRegistrosI200().add(registroI200);

				registroI200.setDataLancamento(loteContabilizado.getData());
				// The lot's database id becomes the entry number, so entry numbers follow ids
				// rather than a per-file sequence.
				registroI200.setNumeroLancamento(loteContabilizado.getId().toString());
				registroI200.setTipoLote(loteContabilizado.getTipoLote());
				registroI200.setValorLancamento(loteContabilizado.getValorLote());

				this.geraItensLote(registroI200, loteContabilizado);
			}
		}
	}

	public void geraItensLote(RegistroI200 registroI200, LoteContabilizado loteContabilizado) {

		List<LoteContabilizadoItem> listaItens = LoteContabilizadoItemCommonRN.getInstance().buscaPorIdLote(loteContabilizado.getId());
		if (listaItens != null) {

			for (LoteContabilizadoItem item : listaItens) {

				RegistroI250 registroI250 = new RegistroI250();
				registroI200.getRegistrosI250().add(registroI250);

				// The cache is checked first. An id whose account is not found gives a null code
				// and is not cached, so later items with that id query again.
				String codigoConta = cacheContaCodigoExtenso.get(item.getIdContaContabil());
				if (codigoConta == null) {
					ContaContabil contaContabil = ContaContabilCommonRN.getInstance().buscarPorId(item.getIdContaContabil());
					if (contaContabil != null) {
						codigoConta = contaContabil.getCodigoExtenso();
						cacheContaCodigoExtenso.put(contaContabil.getId(), contaContabil.getCodigoExtenso());
					}
				}

				registroI250.setCodigoConta(codigoConta);

				registroI250.setHistoricoComplementar(item.getHistorico());
				// The item's id serves as the numeroArquivo value.
				registroI250.setNumeroArquivo(item.getId().toString());
				registroI250.setTipoMovimento(item.getTipoMovimento());
				registroI250.setValor(item.getValor());

			}

		}

	}

	public void geraDadosAntesEncerramento() {

		RegistroI350 registroI350 = new RegistroI350();
		// Stamped with the exercise's closing date, whatever the model's period dates are.
		registroI350.setData(this.getModel().getExercicio().getDataEncerramento());

		List<SaldoContabil> saldos = null;

		if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.CENTRALIZADA)) {
			// Only analytic accounts of RESULTADO nature are read, filtered by group id when
			// centralized and by company id otherwise.
			saldos = SaldoContabilCommonRN.getInstance().buscaSaldoContabil(this.getModel().getExercicio().getId(), null, TipoContaContabil.ANALITICA, this.getModel().getEmpresa().getIdEmpresa(), NaturezaContaContabil.RESULTADO);
		} else {
			saldos = SaldoContabilCommonRN.getInstance().buscaSaldoContabil(this.getModel().getExercicio().getId(), this.getModel().getEmpresa().getId(), TipoContaContabil.ANALITICA, null, NaturezaContaContabil.RESULTADO);
		}

		// With no balances, no I350 is attached, so the model keeps whatever I350 it already had.
		if (saldos != null && saldos.size() > 0) {

			if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.CENTRALIZADA)) {
				// Rows are grouped by account id; the first row per account becomes the
				// accumulator and later rows are merged into it. The resulting order follows the
				// HashMap, not the query.
				HashMap<Long, SaldoContabil> mapSaldo = new HashMap<Long, SaldoContabil>();
				for (SaldoContabil itemSaldo : saldos) {

					SaldoContabil saldo = mapSaldo.get(itemSaldo.getIdContaContabil());
					if (saldo == null) {
						mapSaldo.put(itemSaldo.getIdContaContabil(), itemSaldo);
					} else {
						SaldoContabilCommonRN.getInstance().agruparSaldoContabil(saldo, itemSaldo);
					}
				}

				saldos = new ArrayList<SaldoContabil>(mapSaldo.values());
			}

			this.getModel().getRegistroI010().setRegistroI350(registroI350);
			for (SaldoContabil saldo : saldos) {

				RegistroI355 registroI355 = new RegistroI355();
				registroI350.getMovimentacoes().add(registroI355);

				ContaContabil contaContabil = null;
				TipoMovimentoContabil tipoMovimento = null;

				// Code lookup falls through the code cache, then the account cache, then the
				// database. Any account found is stored in both caches for the balance sheet and
				// income statement.
				String codigo = cacheContaCodigoExtenso.get(saldo.getIdContaContabil());
				if (codigo == null) {
					contaContabil = cacheConta.get(saldo.getIdContaContabil());
					if (contaContabil == null) {
						contaContabil = ContaContabilCommonRN.getInstance().buscarPorId(saldo.getIdContaContabil());
						cacheConta.put(saldo.getIdContaContabil(), contaContabil);

					}

					if (contaContabil != null) {
						cacheContaCodigoExtenso.put(contaContabil.getId(), contaContabil.getCodigoExtenso());
						codigo = contaContabil.getCodigoExtenso();
					}
				}

				// Uses the balance before closing. Zero leaves the type null and stores a value of
				// 0.
				if (saldo.getSaldoContaAntesEncerramento().compareTo(BigDecimal.ZERO) < 0) {
					tipoMovimento = TipoMovimentoContabil.DEBITO;

				} else if (saldo.getSaldoContaAntesEncerramento().compareTo(BigDecimal.ZERO) > 0) {
					tipoMovimento = TipoMovimentoContabil.CREDITO;
				}

				registroI355.setCodigoConta(codigo);
				registroI355.setTipoMovimento(tipoMovimento);
				registroI355.setValorConta(saldo.getSaldoContaAntesEncerramento().abs());
			}

		}

	}

	public void geraDemonstracoesContabeis() {

		RegistroJ005 registroJ005 = new RegistroJ005();
		registroJ005.setDataInicial(this.getModel().getDataInicial());
		registroJ005.setDataFinal(this.getModel().getDataFinal());

		this.getModel().setRegistroJ005(registroJ005);

		geraBalanco(registroJ005);
		geraDRE(registroJ005);

	}

	public void geraBalanco(RegistroJ005 registroJ005) {

		List<SaldoContabil> saldos = null;

		if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.CENTRALIZADA)) {
			// Balance-sheet accounts of any type with ATIVO, PASSIVO or PATRIMONIO_LIQUIDO nature.
			saldos = SaldoContabilCommonRN.getInstance().buscaSaldoContabil(this.getModel().getExercicio().getId(), null, null, this.getModel().getEmpresa().getIdEmpresa(), NaturezaContaContabil.ATIVO, NaturezaContaContabil.PASSIVO, NaturezaContaContabil.PATRIMONIO_LIQUIDO);
		} else {
			saldos = SaldoContabilCommonRN.getInstance().buscaSaldoContabil(this.getModel().getExercicio().getId(), this.getModel().getEmpresa().getId(), null, null, NaturezaContaContabil.ATIVO, NaturezaContaContabil.PASSIVO, NaturezaContaContabil.PATRIMONIO_LIQUIDO);
		}

		if (saldos != null) {

			// Same per-account merge as in geraDadosAntesEncerramento, so centralized companies
			// give one J100 per account.
			if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.CENTRALIZADA)) {
				HashMap<Long, SaldoContabil> mapSaldo = new HashMap<Long, SaldoContabil>();
				for (SaldoContabil itemSaldo : saldos) {

					SaldoContabil saldo = mapSaldo.get(itemSaldo.getIdContaContabil());
					if (saldo == null) {
						mapSaldo.put(itemSaldo.getIdContaContabil(), itemSaldo);
					} else {
						SaldoContabilCommonRN.getInstance().agruparSaldoContabil(saldo, itemSaldo);
					}
				}

				saldos = new ArrayList<SaldoContabil>(mapSaldo.values());
			}

			for (SaldoContabil saldo : saldos) {

				ContaContabil contaContabil = null;
				contaContabil = cacheConta.get(saldo.getIdContaContabil());
				if (contaContabil == null) {
					contaContabil = ContaContabilCommonRN.getInstance().buscarPorId(saldo.getIdContaContabil());
					// The cache key is the loaded account's own id, and getId is called on the
					// result of buscarPorId before any null check.
					cacheConta.put(contaContabil.getId(), contaContabil);
				}

				/* Caso a conta pai seja aglutinadora o Registro nao deve ser gerado */
				ContaContabil pai = ContaContabilCommonRN.getInstance().buscaContaAglutinadora(contaContabil.getIdContaPai());
				// Besides parents that are aglutinadora accounts, accounts whose final exercise
				// balance is zero are left out of the balance sheet.
				if (pai != null || saldo.getSaldoFinalExercicio().compareTo(BigDecimal.ZERO) == 0) {
					continue;
				}

				RegistroJ100 registroJ100 = new RegistroJ100();
				registroJ005.getRegistrosJ100().add(registroJ100);

				registroJ100.setCodigoAglutinacao(contaContabil.getCodigoExtenso());
				registroJ100.setDescricaoAglutinacao(contaContabil.getDescricao());
				
				String indicadorGrupo = "";
				if (contaContabil.getNatureza().equals(NaturezaContaContabil.ATIVO)) {
					indicadorGrupo = "";
				}
				registroJ100.setIndicadorGrupo(indicadorGrupo);
				// The account level is copied as the aggregation level. The code, description and
				// level all come from the account itself.
				registroJ100.setNivelAglutinacao(contaContabil.getNivelConta());

				TipoMovimentoContabil tipoMovimento = null;
				// The sign of the final exercise balance picks DEBITO or CREDITO. Zero cannot
				// reach here because those accounts were skipped above.
				if (saldo.getSaldoFinalExercicio().compareTo(BigDecimal.ZERO) < 0) {

					tipoMovimento = TipoMovimentoContabil.DEBITO;

				} else if (saldo.getSaldoFinalExercicio().compareTo(BigDecimal.ZERO) > 0) {

					tipoMovimento = TipoMovimentoContabil.CREDITO;
				}

				registroJ100.setTipoMovimentoContabil(tipoMovimento);
				registroJ100.setValorConta(saldo.getSaldoFinalExercicio().abs());

			}

		}

		// String order, not numeric order, so a code like 1.10 sorts before 1.2. Records are
		// sorted after all have been added.
		if (registroJ005.getRegistrosJ100() != null) {
			/* Ordena por codigo de Aglutinacao */
			Collections.sort(registroJ005.getRegistrosJ100(), new Comparator<RegistroJ100>() {

				@Override
				public int compare(RegistroJ100 registro1, RegistroJ100 registro2) {

					// A null entry compares equal to anything, so it stays near where it was,
					// since Collections.sort is stable.
					if (registro1 == null || registro2 == null) {
						return 0;
					}

					return registro1.getCodigoAglutinacao().compareTo(registro2.getCodigoAglutinacao());

				}

			});
		}

	}

	public void geraDRE(RegistroJ005 registroJ005) {

		List<SaldoContabil> saldos = null;

		if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.CENTRALIZADA)) {
			// Every RESULTADO account, analytic or not, unlike the analytic-only query used for
			// I355.
			saldos = SaldoContabilCommonRN.getInstance().buscaSaldoContabil(this.getModel().getExercicio().getId(), null, null, this.getModel().getEmpresa().getIdEmpresa(), NaturezaContaContabil.RESULTADO);
		} else {
			saldos = SaldoContabilCommonRN.getInstance().buscaSaldoContabil(this.getModel().getExercicio().getId(), this.getModel().getEmpresa().getId(), null, null, NaturezaContaContabil.RESULTADO);
		}

		if (saldos != null) {

			if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.CENTRALIZADA)) {
				HashMap<Long, SaldoContabil> mapSaldo = new HashMap<Long, SaldoContabil>();
				for (SaldoContabil itemSaldo : saldos) {

					SaldoContabil saldo = mapSaldo.get(itemSaldo.getIdContaContabil());
					if (saldo == null) {
						mapSaldo.put(itemSaldo.getIdContaContabil(), itemSaldo);
					} else {
						SaldoContabilCommonRN.getInstance().agruparSaldoContabil(saldo, itemSaldo);
					}
				}

				saldos = new ArrayList<SaldoContabil>(mapSaldo.values());
			}

			for (SaldoContabil saldo : saldos) {

				ContaContabil contaContabil = null;

				contaContabil = cacheConta.get(saldo.getIdContaContabil());
				if (contaContabil == null) {
					contaContabil = ContaContabilCommonRN.getInstance().buscarPorId(saldo.getIdContaContabil());
					cacheConta.put(contaContabil.getId(), contaContabil);
				}

				/* Caso a conta pai seja aglutinadora o Registro nao deve ser gerado */
				ContaContabil pai = ContaContabilCommonRN.getInstance().buscaContaAglutinadora(contaContabil.getIdContaPai());
				// The income statement uses the balance before closing, because closing brings
				// result accounts to zero. Accounts whose pre-closing balance is zero are left
				// out.
				if (pai != null || saldo.getSaldoContaAntesEncerramento().compareTo(BigDecimal.ZERO) == 0) {
					continue;
				}

				RegistroJ150 registroJ150 = new RegistroJ150();
				registroJ005.getRegistrosJ150().add(registroJ150);

				registroJ150.setCodigoAglutinacao(contaContabil.getCodigoExtenso());
				registroJ150.setDescricaoAglutinacao(contaContabil.getDescricao());

				registroJ150.setNivelAglutinacao(contaContabil.getNivelConta());

				// Negative balances give DESPESA for analytic accounts and SUBTOTAL_NEGATIVO for
				// others. Any other balance gives RECEITA or SUBTOTAL_POSITIVO, and zero never
				// reaches this point.
				IndicadorSituacaoResultado indicador = null;
				if (saldo.getSaldoContaAntesEncerramento().compareTo(BigDecimal.ZERO) < 0) {

					if (contaContabil.getTipoContaContabil().equals(TipoContaContabil.ANALITICA)) {
						indicador = IndicadorSituacaoResultado.DESPESA;
					} else {
						indicador = IndicadorSituacaoResultado.SUBTOTAL_NEGATIVO;
					}

				} else {

					if (contaContabil.getTipoContaContabil().equals(TipoContaContabil.ANALITICA)) {
						indicador = IndicadorSituacaoResultado.RECEITA;
					} else {
						indicador = IndicadorSituacaoResultado.SUBTOTAL_POSITIVO;
					}
				}

				registroJ150.setIndicadorSituacaoResultado(indicador);
				// The sign is carried by the indicator, so only the absolute amount is stored.
				registroJ150.setValorConta(saldo.getSaldoContaAntesEncerramento().abs());

			}

		}

		// Sorted by aggregation code in the same string order as the balance sheet.
		if (registroJ005.getRegistrosJ150() != null) {
			/* Ordena por codigo de Aglutinacao */
			Collections.sort(registroJ005.getRegistrosJ150(), new Comparator<RegistroJ150>() {

				@Override
				public int compare(RegistroJ150 registro1, RegistroJ150 registro2) {

					if (registro1 == null || registro2 == null) {
						return 0;
					}

					return registro1.getCodigoAglutinacao().compareTo(registro2.getCodigoAglutinacao());

				}

			});
		}

	}

}
