/*
 * Builds a cash-flow projection for the current accounts chosen in a filter: opening balances on
 * the day before the start, realized movements up to today and open titles forecast to the end,
 * summed into grouped periods and daily buckets. projetar resolves defaults, picks accounts with
 * buscarContasDoFiltro, creates empty buckets with criarPeriodos, feeds each movement through
 * somar and finishes with fecharSaldos, which needs the buckets already filled. detalhar lists the
 * individual lines behind one period using the same account filter and view rules. calcular,
 * buscarDetalhe, gerarRelatorio and imprimir are thin entry points over these two, and a lazily
 * created singleton holds the single DAO.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.modulo.financeiro.dao.FluxoCaixaProjecaoDAO;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.AgrupamentoFluxoCaixa;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoAtencao;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoConta;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoDetalhe;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoDetalhes;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoFiltro;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoMovimento;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoPeriodo;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.OrigemDetalheFluxoCaixa;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.VisaoFluxoCaixa;
import br.telnerio.commons.modulo.financeiro.relatorio.FluxoCaixaProjecaoRelatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FluxoCaixaProjecaoRN {

	/** Linhas que o detalhe de um periodo mostra no maximo. */
	private static final int LIMITE_DETALHE = 2000;

	/**
	 * dd/MM labels daily and weekly periods; MM/yyyy labels monthly ones.
	 */
	private static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd/MM");
	private static final DateTimeFormatter MES = DateTimeFormatter.ofPattern("MM/yyyy");

	private static FluxoCaixaProjecaoRN instance;

	private final FluxoCaixaProjecaoDAO dao = new FluxoCaixaProjecaoDAO();

	/**
	 * Synchronized so concurrent first calls cannot each create an instance; the only instance
	 * state is the DAO.
	 */
	public static synchronized FluxoCaixaProjecaoRN getInstance() {
		if (instance == null) {
			instance = new FluxoCaixaProjecaoRN();
		}
		return instance;
	}

	/** Contas correntes das filiais informadas (sem filial, a da sessao) e das sem filial que o usuario da sessao ve. */
	public List<FluxoCaixaProjecaoConta> buscarContas(Sessao sessao, List<Long> idsFiliais) {
		List<Long> filiais = Util.listNullOrEmpty(idsFiliais) ? java.util.Collections.singletonList(sessao.getIdFilial()) : idsFiliais;
		return dao.buscarContasVisiveis(sessao, filiais, null);
	}

	/**
	 * Projecao do fluxo de caixa do filtro: saldo inicial das contas, o realizado ate hoje (lancamentos) e o previsto
	 * (titulos em aberto), agrupados nos periodos e nos dias, com o saldo acumulado e os pontos de atencao.
	 */
	public FluxoCaixaProjecao projetar(Sessao sessao, FluxoCaixaProjecaoFiltro filtro) throws UnicoMensagemUsuarioException {
		LocalDate hoje = DataHoraFactory.getData();
		// Without a start the projection begins today, and without an end it runs one month past
		// the start; plusMonths clamps, so 31 Jan with no end gives the last day of February.
		LocalDate inicio = filtro.getDataInicial() != null ? filtro.getDataInicial() : hoje;
		LocalDate fim = filtro.getDataFinal() != null ? filtro.getDataFinal() : inicio.plusMonths(1);
		// Equal dates are allowed and give a one-day projection.
		if (fim.isBefore(inicio)) {
			throw new UnicoMensagemUsuarioException("FLUXOCAIXA", "A data final da projeção é anterior à inicial.");
		}
		VisaoFluxoCaixa visao = filtro.getVisao() != null ? filtro.getVisao() : VisaoFluxoCaixa.REALIZADO_PREVISTO;
		// Without a chosen grouping it follows the day count between the dates (end excluded): 1
		// Mar to 1 Apr is 31 days, so DIARIO; to 2 Apr is 32, so SEMANAL; to 3 May is 63, so
		// MENSAL.
		AgrupamentoFluxoCaixa agrupamento = filtro.getAgrupamento() != null ? filtro.getAgrupamento()
				: ChronoUnit.DAYS.between(inicio, fim) > 62 ? AgrupamentoFluxoCaixa.MENSAL
						: ChronoUnit.DAYS.between(inicio, fim) > 31 ? AgrupamentoFluxoCaixa.SEMANAL : AgrupamentoFluxoCaixa.DIARIO;

		FluxoCaixaProjecao projecao = new FluxoCaixaProjecao();
		projecao.setDataInicial(inicio);
		projecao.setDataFinal(fim);
		projecao.setHoje(hoje);
		projecao.setVisao(visao);
		projecao.setAgrupamento(agrupamento);

		List<FluxoCaixaProjecaoConta> contas = buscarContasDoFiltro(sessao, filtro);
		List<Long> ids = contas.stream().map(FluxoCaixaProjecaoConta::getIdContaCorrente).collect(Collectors.toList());
		// Balances are read at the close of the day before the start, so movements dated on the
		// start day are added only once, by somar. Accounts absent from the map count as zero, and
		// the query is skipped when there are no accounts.
		Map<Long, BigDecimal> saldos = ids.isEmpty() ? new java.util.HashMap<>() : dao.buscarSaldosNaData(ids, inicio.minusDays(1));
		BigDecimal saldoInicial = BigDecimal.ZERO;
		for (FluxoCaixaProjecaoConta conta : contas) {
			BigDecimal saldo = saldos.getOrDefault(conta.getIdContaCorrente(), BigDecimal.ZERO);
			conta.setSaldoInicial(saldo);
			// Entries and exits start at zero because somar adds to them and fecharSaldos derives
			// each final balance from them.
			conta.setEntradas(BigDecimal.ZERO);
			conta.setSaidas(BigDecimal.ZERO);
			saldoInicial = saldoInicial.add(saldo);
		}
		projecao.setSaldoInicial(saldoInicial);
		projecao.setContas(contas);
		projecao.setPeriodos(criarPeriodos(inicio, fim, hoje, agrupamento));
		// Days are always daily whatever the grouping, so fecharSaldos can find the lowest daily
		// balance; the overdue bucket has no start, ends yesterday, and is filled directly rather
		// than through somar, so it never enters any accumulated balance.
		projecao.setDias(criarPeriodos(inicio, fim, hoje, AgrupamentoFluxoCaixa.DIARIO));
		projecao.setAtrasados(new FluxoCaixaProjecaoPeriodo(null, hoje.minusDays(1), "Atrasados", VisaoFluxoCaixa.PREVISTO));

		if (ids.isEmpty()) {
			// Even with no accounts the balances are closed, giving all-zero results, while the
			// attention counters stay unset.
			fecharSaldos(projecao);
			return projecao;
		}
		// Only whether the compensation days are positive is used here; the flag is passed to
		// every DAO query.
		boolean compensacao = filtro.getDiasCompensacaoRecebimentos() > 0;
		FluxoCaixaProjecaoAtencao atencao = projecao.getAtencao();
		BigDecimal valorAgendado = BigDecimal.ZERO;
		int quantidadeAgendados = 0;

		// The realized window runs from the start to the earlier of the end and today: start 10,
		// end 20, today 15 reads days 10 to 15.
		if (!VisaoFluxoCaixa.PREVISTO.equals(visao) && !inicio.isAfter(hoje)) {
			for (FluxoCaixaProjecaoMovimento movimento : dao.buscarRealizado(ids, inicio, fim.isBefore(hoje) ? fim : hoje, compensacao)) {
				movimento.setRealizado(true);
				somar(projecao, movimento, movimento.getData());
			}
		}
		// buscarPrevisto receives only the end date, so the loop below trims the titles itself;
		// today lies in both the realized and forecast windows.
		if (!VisaoFluxoCaixa.REALIZADO.equals(visao) && !fim.isBefore(hoje)) {
			BigDecimal valorReceberVencido = BigDecimal.ZERO;
			BigDecimal valorPagarVencido = BigDecimal.ZERO;
			int receberVencido = 0;
			int pagarVencido = 0;
			// titulos em aberto com data ate o fim da projecao: os de antes de hoje estao atrasados
			for (FluxoCaixaProjecaoMovimento movimento : dao.buscarPrevisto(ids, fim, compensacao)) {
				// Dropped are titles with no date, past the end, or due from today onwards but
				// before the start: with today 10 and start 15, a title due on 12 is dropped while
				// one due on 8 is kept as overdue.
				if (movimento.getData() == null || movimento.getData().isAfter(fim)
						|| (!movimento.getData().isBefore(hoje) && movimento.getData().isBefore(inicio))) {
					continue;
				}
				// Scheduled payments are counted before the overdue split, so overdue ones are
				// included.
				if (movimento.isPagamentoAgendado()) {
					quantidadeAgendados++;
					valorAgendado = valorAgendado.add(movimento.getValor());
				}
				// Overdue titles count by their quantity with a floor of one (quantity 0 counts 1,
				// quantity 3 counts 3) and always go to the overdue bucket; they reach periods,
				// totals and accounts only when the filter moves them to today.
				if (movimento.getData().isBefore(hoje)) {
					if (movimento.isEntrada()) {
						receberVencido += Math.max(1, movimento.getQuantidade());
						valorReceberVencido = valorReceberVencido.add(movimento.getValor());
						projecao.getAtrasados().somarEntradaPrevista(movimento.getValor());
					} else {
						pagarVencido += Math.max(1, movimento.getQuantidade());
						valorPagarVencido = valorPagarVencido.add(movimento.getValor());
						projecao.getAtrasados().somarSaidaPrevista(movimento.getValor());
					}
					if (filtro.isConsiderarVencidosHoje()) {
						// When today is before the start no bucket contains today, so such a title
						// adds only to the totals and its account.
						somar(projecao, movimento, hoje);
					}
					continue;
				}
				somar(projecao, movimento, movimento.getData());
			}
			atencao.setQuantidadeReceberVencido(receberVencido);
			atencao.setValorReceberVencido(valorReceberVencido);
			atencao.setQuantidadePagarVencido(pagarVencido);
			atencao.setValorPagarVencido(valorPagarVencido);
			// Clients are counted with yesterday as the cutoff, and card receivables cover the
			// seven days from today to today plus six.
			atencao.setQuantidadeClientesReceberVencido(dao.contarClientesReceberVencido(ids, hoje.minusDays(1), compensacao));
			atencao.setValorCartoesReceberSemana(dao.somarCartoesReceber(ids, hoje, hoje.plusDays(6)));
		}
		// Set outside the forecast block, so with the REALIZADO view or an end before today these
		// stay zero.
		atencao.setQuantidadePagamentosAgendados(quantidadeAgendados);
		atencao.setValorPagamentosAgendados(valorAgendado);

		fecharSaldos(projecao);
		return projecao;
	}

	/** A projecao do filtro (mesmo calculo de {@link #projetar(Sessao, FluxoCaixaProjecaoFiltro)}). */
	public FluxoCaixaProjecao calcular(FluxoCaixaProjecaoFiltro filtro, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Only swaps the argument order.
		return projetar(sessao, filtro);
	}

	/** Detalhe das datas de inicio a fim (sem inicio, os titulos atrasados). */
	public FluxoCaixaProjecaoDetalhes buscarDetalhe(FluxoCaixaProjecaoFiltro filtro, Sessao sessao, LocalDate inicio, LocalDate fim) {
		// The period carries no label or situation; a null start asks for the overdue titles.
		return detalhar(sessao, filtro, new FluxoCaixaProjecaoPeriodo(inicio, fim, null, null));
	}

	/** Relatorio da projecao do filtro na saida escolhida (tela, arquivo ou planilha), em retrato ou paisagem. */
	public UViewer gerarRelatorio(FluxoCaixaProjecaoFiltro filtro, Sessao sessao, int saida, boolean paisagem, TipoExtensaoPlanilha extensao)
			throws UnicoMensagemUsuarioException {
		// The projection is recomputed for every report.
		return new FluxoCaixaProjecaoRelatorio().getRelatorio(projetar(sessao, filtro), saida, paisagem, extensao);
	}

	/** Gera o relatorio da projecao; a saida (arquivo, planilha, impressora) fica a cargo do visualizador do relatorio. */
	public void imprimir(Sessao sessao, FluxoCaixaProjecaoFiltro filtro, int saida, boolean paisagem, TipoExtensaoPlanilha extensao)
			throws UnicoMensagemUsuarioException {
		// The UViewer returned by gerarRelatorio is discarded.
		gerarRelatorio(filtro, sessao, saida, paisagem, extensao);
	}

	/** Lancamentos e titulos do periodo, um por linha, ordenados pela data. */
	public FluxoCaixaProjecaoDetalhes detalhar(Sessao sessao, FluxoCaixaProjecaoFiltro filtro, FluxoCaixaProjecaoPeriodo periodo) {
		LocalDate hoje = DataHoraFactory.getData();
		FluxoCaixaProjecaoDetalhes detalhes = new FluxoCaixaProjecaoDetalhes();
		List<Long> ids = buscarContasDoFiltro(sessao, filtro).stream().map(FluxoCaixaProjecaoConta::getIdContaCorrente).collect(Collectors.toList());
		if (ids.isEmpty()) {
			return detalhes;
		}
		// Missing bounds fall back to the filter dates, which may also be null, since the defaults
		// of projetar are not applied here.
		LocalDate inicio = periodo.getInicio() != null ? periodo.getInicio() : filtro.getDataInicial();
		LocalDate fim = periodo.getFim() != null ? periodo.getFim() : filtro.getDataFinal();
		boolean compensacao = filtro.getDiasCompensacaoRecebimentos() > 0;
		List<FluxoCaixaProjecaoDetalhe> linhas = new ArrayList<>();
		BigDecimal entradas = BigDecimal.ZERO;
		BigDecimal saidas = BigDecimal.ZERO;
		VisaoFluxoCaixa visao = filtro.getVisao() != null ? filtro.getVisao() : VisaoFluxoCaixa.REALIZADO_PREVISTO;

		// The overdue period (no start) gets no realized lines; otherwise the window ends at the
		// earlier of the end and today, or at today when there is no end.
		if (!VisaoFluxoCaixa.PREVISTO.equals(visao) && periodo.getInicio() != null && !inicio.isAfter(hoje)) {
			for (FluxoCaixaProjecaoMovimento movimento : dao.buscarLancamentosDetalhe(ids, inicio, fim != null && fim.isBefore(hoje) ? fim : hoje,
					compensacao)) {
				FluxoCaixaProjecaoDetalhe linha = linhaDetalhe(movimento, VisaoFluxoCaixa.REALIZADO, hoje);
				linha.setOrigem(OrigemDetalheFluxoCaixa.LANCAMENTO_CAIXA);
				linhas.add(linha);
			}
		}
		if (!VisaoFluxoCaixa.REALIZADO.equals(visao)) {
			// periodo de atrasados (sem inicio): os titulos vencidos ate ontem
			LocalDate inicioTitulos = periodo.getInicio() == null ? null : (inicio.isBefore(hoje) ? hoje : inicio);
			LocalDate fimTitulos = periodo.getInicio() == null ? hoje.minusDays(1) : fim;
			if (fimTitulos != null && (inicioTitulos == null || !fimTitulos.isBefore(inicioTitulos))) {
				for (FluxoCaixaProjecaoMovimento movimento : dao.buscarTitulosDetalhe(ids, inicioTitulos, fimTitulos, compensacao)) {
					linhas.add(linhaDetalhe(movimento, VisaoFluxoCaixa.PREVISTO, hoje));
				}
			}
		}
		// Lines without a date sort first.
		linhas.sort(Comparator.comparing(FluxoCaixaProjecaoDetalhe::getData, Comparator.nullsFirst(Comparator.naturalOrder())));
		// Totals and the count cover every line, while only the first LIMITE_DETALHE are returned:
		// 2500 lines give quantidade 2500 and 2000 lines. The copy keeps the returned list from
		// being a subList view.
		for (FluxoCaixaProjecaoDetalhe linha : linhas) {
			if (linha.isEntrada()) {
				entradas = entradas.add(linha.getValor());
			} else {
				saidas = saidas.add(linha.getValor());
			}
		}
		detalhes.setQuantidade(linhas.size());
		detalhes.setEntradas(entradas);
		detalhes.setSaidas(saidas);
		detalhes.setLinhas(linhas.size() > LIMITE_DETALHE ? new ArrayList<>(linhas.subList(0, LIMITE_DETALHE)) : linhas);
		return detalhes;
	}

	private static FluxoCaixaProjecaoDetalhe linhaDetalhe(FluxoCaixaProjecaoMovimento movimento, VisaoFluxoCaixa situacao, LocalDate hoje) {
		// A detail object supplied by the DAO is reused and modified in place; values are made
		// absolute, with null read as zero, and only forecast lines dated before today are flagged
		// overdue.
		FluxoCaixaProjecaoDetalhe linha = movimento.getDetalhe() != null ? movimento.getDetalhe() : new FluxoCaixaProjecaoDetalhe();
		linha.setEntrada(movimento.isEntrada());
		linha.setData(movimento.getData());
		linha.setValor(movimento.getValor() == null ? BigDecimal.ZERO : movimento.getValor().abs());
		linha.setPagamentoAgendado(movimento.isPagamentoAgendado());
		linha.setSituacao(situacao);
		linha.setVencido(VisaoFluxoCaixa.PREVISTO.equals(situacao) && movimento.getData() != null && movimento.getData().isBefore(hoje));
		return linha;
	}

	private List<FluxoCaixaProjecaoConta> buscarContasDoFiltro(Sessao sessao, FluxoCaixaProjecaoFiltro filtro) {
		List<FluxoCaixaProjecaoConta> contas = buscarContas(sessao, filtro.getIdsFiliais());
		if (!Util.listNullOrEmpty(filtro.getIdsContas())) {
			// Chosen account ids narrow the visible accounts, so an id the session cannot see is
			// ignored.
			contas = contas.stream().filter(c -> filtro.getIdsContas().contains(c.getIdContaCorrente())).collect(Collectors.toList());
		}
		return contas;
	}

	/** Periodos de inicio a fim no agrupamento (dia, semana ou mes), cada um com a situacao em relacao a hoje. */
	private static List<FluxoCaixaProjecaoPeriodo> criarPeriodos(LocalDate inicio, LocalDate fim, LocalDate hoje, AgrupamentoFluxoCaixa agrupamento) {
		List<FluxoCaixaProjecaoPeriodo> periodos = new ArrayList<>();
		LocalDate atual = inicio;
		while (!atual.isAfter(fim)) {
			LocalDate ultimo;
			String descricao;
			if (AgrupamentoFluxoCaixa.MENSAL.equals(agrupamento)) {
				// Months are cut at month ends, so only the first starts mid-month: 15 Mar to 10
				// May gives 15 Mar to 31 Mar, April, then 1 May to 10 May.
				ultimo = atual.withDayOfMonth(atual.lengthOfMonth());
				descricao = MES.format(atual);
			} else if (AgrupamentoFluxoCaixa.SEMANAL.equals(agrupamento)) {
				// Weeks are seven-day blocks counted from the start, not calendar weeks: 1 Mar to
				// 10 Mar gives "01/03 a 07/03" and "08/03 a 10/03".
				ultimo = atual.plusDays(6);
				descricao = DIA.format(atual) + " a " + DIA.format(ultimo.isAfter(fim) ? fim : ultimo);
			} else {
				ultimo = atual;
				descricao = DIA.format(atual);
			}
			// Clamping keeps the last period inside the range and lets the loop end after it.
			if (ultimo.isAfter(fim)) {
				ultimo = fim;
			}
			// A period wholly before today is realized, wholly after today forecast, and one
			// containing today both.
			VisaoFluxoCaixa situacao = ultimo.isBefore(hoje) ? VisaoFluxoCaixa.REALIZADO
					: atual.isAfter(hoje) ? VisaoFluxoCaixa.PREVISTO : VisaoFluxoCaixa.REALIZADO_PREVISTO;
			periodos.add(new FluxoCaixaProjecaoPeriodo(atual, ultimo, descricao, situacao));
			atual = ultimo.plusDays(1);
		}
		return periodos;
	}

	/** Soma o movimento, na data dada, ao periodo e ao dia que a contem, aos totais e a sua conta. */
	private static void somar(FluxoCaixaProjecao projecao, FluxoCaixaProjecaoMovimento movimento, LocalDate data) {
		// Movements with no date or value are skipped entirely; the sign is dropped and the
		// direction comes from isEntrada.
		if (data == null || movimento.getValor() == null) {
			return;
		}
		BigDecimal valor = movimento.getValor().abs();
		for (List<FluxoCaixaProjecaoPeriodo> lista : java.util.Arrays.asList(projecao.getPeriodos(), projecao.getDias())) {
			for (FluxoCaixaProjecaoPeriodo periodo : lista) {
				// The break limits each list to one matching bucket, and a date outside every
				// bucket still reaches the totals and the account.
				if (!data.isBefore(periodo.getInicio()) && !data.isAfter(periodo.getFim())) {
					somar(periodo, movimento, valor);
					break;
				}
			}
		}
		somar(projecao.getTotais(), movimento, valor);
		// A movement whose account is not in the list adds to buckets and totals only.
		for (FluxoCaixaProjecaoConta conta : projecao.getContas()) {
			if (conta.getIdContaCorrente() != null && conta.getIdContaCorrente().equals(movimento.getIdContaCorrente())) {
				if (movimento.isEntrada()) {
					conta.setEntradas(conta.getEntradas().add(valor));
				} else {
					conta.setSaidas(conta.getSaidas().add(valor));
				}
			}
		}
	}

	private static void somar(FluxoCaixaProjecaoPeriodo periodo, FluxoCaixaProjecaoMovimento movimento, BigDecimal valor) {
		if (movimento.isRealizado()) {
			if (movimento.isEntrada()) {
				periodo.somarEntradaRealizada(valor);
			} else {
				periodo.somarSaidaRealizada(valor);
			}
		} else if (movimento.isEntrada()) {
			periodo.somarEntradaPrevista(valor);
		} else {
			periodo.somarSaidaPrevista(valor);
		}
	}

	/** Saldo acumulado de cada periodo e dia, saldo final das contas, menor saldo, dias negativos e quanto do previsto se realizou. */
	private static void fecharSaldos(FluxoCaixaProjecao projecao) {
		BigDecimal saldo = projecao.getSaldoInicial();
		// Periods and days are accumulated separately from the same opening balance; both cover
		// start to end and receive the same movements, so the last period and the last day end on
		// the same balance.
		for (FluxoCaixaProjecaoPeriodo periodo : projecao.getPeriodos()) {
			saldo = saldo.add(periodo.getSaldoPeriodo());
			periodo.setSaldoAcumulado(saldo);
		}
		saldo = projecao.getSaldoInicial();
		BigDecimal menorSaldo = null;
		LocalDate dataMenorSaldo = null;
		List<LocalDate> diasNegativos = new ArrayList<>();
		for (FluxoCaixaProjecaoPeriodo dia : projecao.getDias()) {
			saldo = saldo.add(dia.getSaldoPeriodo());
			dia.setSaldoAcumulado(saldo);
			// The strict comparison keeps the earliest day among equal minimums.
			if (menorSaldo == null || saldo.compareTo(menorSaldo) < 0) {
				menorSaldo = saldo;
				dataMenorSaldo = dia.getInicio();
			}
			if (dia.isSaldoNegativo()) {
				diasNegativos.add(dia.getInicio());
			}
		}
		projecao.setMenorSaldo(menorSaldo != null ? menorSaldo : projecao.getSaldoInicial());
		projecao.setDataMenorSaldo(dataMenorSaldo);
		projecao.getAtencao().setDiasSaldoNegativo(diasNegativos);
		for (FluxoCaixaProjecaoConta conta : projecao.getContas()) {
			// For example 1000 opening plus 300 in minus 450 out gives 850.
			conta.setSaldoFinal(conta.getSaldoInicial().add(conta.getEntradas()).subtract(conta.getSaidas()));
		}

		BigDecimal previstoAteHoje = BigDecimal.ZERO;
		BigDecimal realizadoAteHoje = BigDecimal.ZERO;
		// Days up to today weigh realized entries against the expected total, realized plus
		// still-forecast: 300 realized and 200 forecast give 60.00, and a zero expected total
		// gives zero instead of dividing.
		for (FluxoCaixaProjecaoPeriodo dia : projecao.getDias()) {
			if (!dia.getInicio().isAfter(projecao.getHoje())) {
				previstoAteHoje = previstoAteHoje.add(dia.getEntradasPrevistas()).add(dia.getEntradasRealizadas());
				realizadoAteHoje = realizadoAteHoje.add(dia.getEntradasRealizadas());
			}
		}
		projecao.getAtencao().setValorPrevistoAteHoje(previstoAteHoje);
		projecao.getAtencao().setValorRealizadoAteHoje(realizadoAteHoje);
		projecao.getAtencao().setPercentualRealizadoAteHoje(previstoAteHoje.signum() == 0 ? BigDecimal.ZERO
				: realizadoAteHoje.multiply(BigDecimal.valueOf(100)).divide(previstoAteHoje, 2, RoundingMode.HALF_UP));
	}
}
