/*
 * Base for the cockpit's pie charts: subclasses fill the pie dataset in setDados, and the chart
 * shows it.
 */
package br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Gráfico de pizza.
 */
public abstract class GraficoPizza implements ISwingGrafico {

	/**
	 * The chart is built over this dataset, so its contents appear in the chart.
	 */
	protected final DefaultPieDataset dataset = new DefaultPieDataset();

	private final JFreeChart grafico;

	/**
	 * @param titulo título do gráfico
	 */
	public GraficoPizza(String titulo) {
		// Legend and tooltips are on; URLs are off.
		grafico = ChartFactory.createPieChart(titulo, dataset, true, true, false);
	}

	@Override
	public JFreeChart getGrafico() {
		return grafico;
	}
}
