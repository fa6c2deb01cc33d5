package br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Gráfico de barras horizontais.
 */
public abstract class GraficoColunaHorizontal implements ISwingGrafico {

	protected final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

	private final JFreeChart grafico;

	/**
	 * @param titulo título do gráfico
	 * @param legendaCategoria legenda do eixo das categorias
	 * @param legendaValor legenda do eixo dos valores
	 */
	public GraficoColunaHorizontal(String titulo, String legendaCategoria, String legendaValor) {
		grafico = ChartFactory.createBarChart(titulo, legendaCategoria, legendaValor, dataset,
				PlotOrientation.HORIZONTAL, false, true, false);
	}

	@Override
	public JFreeChart getGrafico() {
		return grafico;
	}
}
