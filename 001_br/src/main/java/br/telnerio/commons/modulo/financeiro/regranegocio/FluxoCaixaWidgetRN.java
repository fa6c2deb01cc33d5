/*
 * Computes cash-flow dashboard figures with native SQL: an opening balance up to a cutoff date,
 * and per-day receivable and payable totals that are merged by date and carried into a running
 * balance. buscarDadosFluxoCaixa starts that running total from a caller-supplied saldoInicial.
 * Each query is closed after its rows are read. One lazily created instance is shared by all
 * callers of getInstance.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FluxoCaixaWidget;
import br.telnerio.commons.domain.pojo.FluxoCaixaWrapper;
import br.telnerio.commons.domain.pojo.enuns.dashboard.TipoFiltroDataDashBoard;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class FluxoCaixaWidgetRN extends AbstractRegraNegocioSimplificada {
	private static FluxoCaixaWidgetRN instance;

	public static FluxoCaixaWidgetRN getInstance() {
		if (instance == null) {
			instance = new FluxoCaixaWidgetRN();
		}
		return instance;
	}

	/**
	 * A positive days moves the cutoff back from today, so days=7 gives today minus 7; zero or
	 * negative keeps today.
	 */
	public BigDecimal getSaldoInicial(int days, List<Long> contas) {
		LocalDate data = DataHoraFactory.getData();
		if (days > 0)
			data = data.minusDays(days);

		Sql sql;
		BigDecimal saldo = BigDecimal.ZERO;

		String listaIds = "";
		// The account ids go into the query text only when the list has entries; with a null or
		// empty list, listaIds stays empty.
		if (!Util.listNullOrEmpty(contas)) {

			listaIds = StatusPdvEx.IiIIiiiiiiIiiI("")
					+ contas.stream().map(String::valueOf).collect(Collectors.joining(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")))
					+ StatusPdvEx.IiIIiiiiiiIiiI("");
		}

		sql = new SqlNativo(
				InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
						+ Util.formataDataHora(data, "")
						+ StatusPdvEx.IiIIiiiiiiIiiI("")
						+ listaIds
						+ InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
		);

		sql.executaQuery();

		// Only the first row is read; with no row the result stays BigDecimal.ZERO.
		if (sql.next()) {
			saldo = sql.getBigDecimal(StatusPdvEx.IiIIiiiiiiIiiI(""));
		}

		sql.close();

		return saldo;
	}

	public FluxoCaixaWrapper buscarDadosFluxoCaixa(List<Long> contas, LocalDate data, BigDecimal saldoInicial,
												   boolean aplicarSaldo, LocalDate dataFim, TipoFiltroDataDashBoard filtroSelecionado) {
		// TreeMap keeps the dates in ascending order, and the running-balance loop below depends
		// on that order.
		Map<LocalDate, FluxoCaixaWidget> mapageral = new TreeMap<>();
		Sql sql;

		boolean isIntervalo = TipoFiltroDataDashBoard.PERIODO.equals(filtroSelecionado);
		BigDecimal saldo = saldoInicial;
		// aplicarSaldo only chooses which fragment is placed into the query text.
		String incluirSql = aplicarSaldo ? InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("") : StatusPdvEx.IiIIiiiiiiIiiI("");
		// period filter: data..dataFim; otherwise: today..data
		String intervalo = isIntervalo ?
				Util.formataDataHora(data, "") : Util.formataDataHora(DataHoraFactory.getData(), "");
		intervalo +=
				InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
						+ (isIntervalo ? Util.formataDataHora(dataFim, "")
						: Util.formataDataHora(data, ""))
						+ StatusPdvEx.IiIIiiiiiiIiiI("");

		String sqlRecebimentos = InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				+ incluirSql + StatusPdvEx.IiIIiiiiiiIiiI("") + intervalo;

		// As in getSaldoInicial, the account ids are appended only for a non-empty list.
		if (!Util.listNullOrEmpty(contas)) {
			sqlRecebimentos += InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
					+ contas.stream().map(String::valueOf).collect(Collectors.joining(StatusPdvEx.IiIIiiiiiiIiiI(""))) + InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
		}

		sql = new SqlNativo(
				sqlRecebimentos + StatusPdvEx.IiIIiiiiiiIiiI("")
		);

		sql.executaQuery();

		// Each row fills either valorReceber or valorPagar, depending on its tipo; the other value
		// stays zero.
		while (sql.next()) {
			BigDecimal valorReceber = BigDecimal.ZERO;
			BigDecimal valorPagar = BigDecimal.ZERO;
			String tipo = sql.getString(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));

			if (tipo.equalsIgnoreCase(StatusPdvEx.IiIIiiiiiiIiiI(""))) {
				valorReceber = sql.getBigDecimal(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
			}
			if (tipo.equalsIgnoreCase("")) {
				valorPagar = sql.getBigDecimal(StatusPdvEx.IiIIiiiiiiIiiI(""));
			}
			LocalDate dataConvertida = sql.getDate(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));

			// Rows that share a date are added into one widget instead of creating duplicates.
			FluxoCaixaWidget widget = mapageral.get(dataConvertida);

			if (widget != null) {
				if (tipo.equalsIgnoreCase(StatusPdvEx.IiIIiiiiiiIiiI("")))
					widget.setReceber(widget.getReceber().add(valorReceber));
				else
					widget.setPagar(widget.getPagar().add(valorPagar));
			} else {
				// The first row for a date creates the widget with both values, and one of them is
				// zero.
				mapageral.put(dataConvertida,
						new FluxoCaixaWidget(dataConvertida, valorReceber, valorPagar));
			}
		}

		sql.close();

		List<FluxoCaixaWidget> contasReceber = new ArrayList<>(mapageral.values());

		// Worked example: saldoInicial 100, day 1 receber 50 and pagar 20 gives 130; day 2 pagar
		// 40 gives 90.
		for (FluxoCaixaWidget widget : contasReceber) {
			saldo = saldo.add(widget.getReceber()).subtract(widget.getPagar());
			widget.setSaldo(saldo);
		}

		contasReceber.sort(Comparator.comparing(FluxoCaixaWidget::getData));

		// With no rows the list is empty and the closing balance equals saldoInicial.
		return new FluxoCaixaWrapper(saldoInicial, saldo, contasReceber);
	}

}
