package br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Gráfico de linhas.
 */
public abstract class GraficoLinha implements ISwingGrafico {

	protected final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

	private final JFreeChart grafico;

	/**
	 * @param titulo título do gráfico
	 * @param legendaCategoria legenda do eixo das categorias
	 * @param legendaValor legenda do eixo dos valores
	 */
	public GraficoLinha(String titulo, String legendaCategoria, String legendaValor) {
		grafico = ChartFactory.createLineChart(titulo, legendaCategoria, legendaValor, dataset,
				PlotOrientation.VERTICAL, true, true, false);
	}

	@Override
	public JFreeChart getGrafico() {
		return grafico;
	}
}
