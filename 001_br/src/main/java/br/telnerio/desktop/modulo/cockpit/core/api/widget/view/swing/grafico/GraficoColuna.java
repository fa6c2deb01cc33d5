package br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Gráfico de colunas verticais.
 */
public abstract class GraficoColuna implements ISwingGrafico {

	protected final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

	private final JFreeChart grafico;

	/**
	 * @param titulo título do gráfico
	 * @param legendaValor legenda do eixo dos valores
	 */
	public GraficoColuna(String titulo, String legendaValor) {
		grafico = ChartFactory.createBarChart(titulo, null, legendaValor, dataset, PlotOrientation.VERTICAL, true, true,
				false);
	}

	@Override
	public JFreeChart getGrafico() {
		return grafico;
	}
}
