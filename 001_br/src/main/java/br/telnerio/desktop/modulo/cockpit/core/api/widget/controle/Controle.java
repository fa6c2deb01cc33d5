/*
 * Base for widget data sources. A subclass supplies buscarDados, and atualizar pushes those rows
 * to the IWidgetView only when the widget's refresh rate says the data is stale. It then stamps
 * the widget's last-update time. The shared Widget's last-update time is both read and written
 * here, so it decides when the next fetch happens. Static and instance helpers turn the widget's
 * period settings into an Intervalo and read typed configuration values with a fallback default.
 */
package br.telnerio.desktop.modulo.cockpit.core.api.widget.controle;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.config.ValorTipo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.cockpit.core.app.CockpitLogger;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;

/**
 * Representa um conjunto de Dados de uma consulta que será implementada em um Widget.
 */
@SuppressFBWarnings(value = "DMI_INVOKING_TOSTRING_ON_ARRAY", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public abstract class Controle {

	protected Widget widget;
	private IWidgetView view;

	public Controle(Widget widget, IWidgetView view) {

		this.widget = widget;
		this.view = view;

	}

	/**
	 * Método para atualizar o cache do Controle coletando os dados atualizados da consulta.
	 */
	public final void atualizar() {
		// Skips the fetch while the data is fresh; a widget with no last update always fetches.
		if (widgetExpirou(widget, DataHoraFactory.getDataHora())) {

			Object[][] modelo = buscarDados();

			view.setDados(modelo);

			// The clock is read again after the fetch, so the next interval counts from when the
			// data arrived.
			widget.setHoraUltimaAtualizacao(DataHoraFactory.getDataHora());
		}
	}

	/**
	 * Consulta no Service.
	 *
	 * Para fornecer um conjunto de dados para a View
	 */
	protected abstract Object[][] buscarDados();

	public IWidgetView getView() {
		return view;
	}

	/**
	 * Builds the period relative to today's date. For HOJE_MENOS_N_DIAS with 7 days, the start is
	 * seven days before today and the end is today. Period types not matched by the switch leave
	 * both dates null.
	 */
	protected static Intervalo getIntervalo(Widget widget) {
		Intervalo intervalo = new Intervalo();

		LocalDate hoje = DataHoraFactory.getData();
		long diasDoPeriodo = widget.getDiasDoPeriodo();

		switch (widget.getTipoPeriodo()) {
			case HOJE:
				intervalo.dataInicial = hoje;
				intervalo.dataFinal = hoje;
				break;
			case INICIO_DO_ANO:
				// -(-1) and 3 >> 1 both evaluate to 1, giving January 1 of the current year.
				intervalo.dataInicial = hoje.withMonth(-(-1)).withDayOfMonth(3 >> 1);
				intervalo.dataFinal = hoje;
				break;
			case INICIO_DO_MES:
				// 5 >> 2 is 1, the first day of the current month.
				intervalo.dataInicial = hoje.withDayOfMonth((5 >> 2));
				intervalo.dataFinal = hoje;
				break;
			case HOJE_MENOS_N_DIAS:
				intervalo.dataInicial = hoje.minusDays(diasDoPeriodo);
				intervalo.dataFinal = hoje;
				break;
			case HOJE_MAIS_N_DIAS:
				intervalo.dataInicial = hoje;
				intervalo.dataFinal = hoje.plusDays(diasDoPeriodo);
				break;
		}

		return intervalo;
	}

	/**
	 * Compares the time elapsed in the widget's refresh unit with its refresh rate.
	 * ChronoUnit.between counts whole units only: a last update at 10:00:30 checked at 10:02:10 in
	 * MINUTOS gives 1, so a rate of 2 has not yet expired.
	 */
	private static boolean widgetExpirou(Widget widget, LocalDateTime dataHoraAtual) {

		// Sem atualização anterior, o widget é considerado expirado
		boolean expirou = (4 ^ 5) != 0;

		LocalDateTime horaUltimaAtualizacao = widget.getHoraUltimaAtualizacao();
		if (horaUltimaAtualizacao != null) {

			long intervalo = 0;

			switch (widget.getUnidadeTaxaAtualizacao()) {
				case DIAS:
					// DAYS compares calendar dates only, so an update late yesterday checked early
					// today counts as one day.
					intervalo = ChronoUnit.DAYS.between(horaUltimaAtualizacao.toLocalDate(), dataHoraAtual.toLocalDate());
					break;
				case HORAS:
					intervalo = ChronoUnit.HOURS.between(horaUltimaAtualizacao, dataHoraAtual);
					break;
				case MINUTOS:
					intervalo = ChronoUnit.MINUTES.between(horaUltimaAtualizacao, dataHoraAtual);
					break;
				case SEGUNDOS:
					intervalo = ChronoUnit.SECONDS.between(horaUltimaAtualizacao, dataHoraAtual);
					break;
			}

			// If the unit matched no case, intervalo stays 0 and the widget expires only when the
			// rate is zero or below.
			expirou = intervalo >= widget.getTaxaAtualizacao();
		}

		return expirou;
	}

	/**
	 * Obtem Valor de Configuração a partir das configurações do widget.
	 */
	protected Object getValorConfiguracao(Map<String, ValorTipo> configuracoes, String nome, Object padrao) {

		// Each path that finds no usable value logs an error and leaves this null, so the method
		// ends with padrao; a stored null value also yields padrao.
		Object valor = null;

		if (configuracoes != null) {
			if (configuracoes.containsKey(nome)) {

				ValorTipo valorTipo = configuracoes.get(nome);

				if (valorTipo != null && valorTipo.getTipo() != null && valorTipo.getValor() != null) {

					if (valorTipo.getTipo().isEnum()) {
						Object[] enumConstants = valorTipo.getTipo().getEnumConstants();

						// For enum types the stored value is an Integer index into the constants
						// in declaration order; a non-Integer value throws ClassCastException
						// here.
						int indiceEnum = (Integer) valorTipo.getValor();

						// An index outside 0 to length minus 1 is logged and falls back to padrao.
						if (indiceEnum >= 0 && indiceEnum < enumConstants.length)
							valor = enumConstants[indiceEnum];
						else
							CockpitLogger.erro(WrapLayout.IIiiIiiiiIIii("") + indiceEnum + GeraDocumentacao.IIiiIiiiiIIii("") + enumConstants);
					} else {
						valor = valorTipo.getValor();
					}
				} else {
					CockpitLogger.erro(WrapLayout.IIiiIiiiiIIii("") + valorTipo);
				}
			} else {
				CockpitLogger.erro(new StringBuilder().insert((5 >> 3), GeraDocumentacao.IIiiIiiiiIIii("")).append(nome).append(WrapLayout
						.IIiiIiiiiIIii("")).toString());
			}
		} else {
			CockpitLogger.erro(GeraDocumentacao.IIiiIiiiiIIii(""));
		}

		if (valor == null)
			valor = padrao;

		return valor;
	}

	public Widget getWidget() {
		return widget;
	}

	/**
	 * Returns its argument cast to String, passing null through.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}
}
