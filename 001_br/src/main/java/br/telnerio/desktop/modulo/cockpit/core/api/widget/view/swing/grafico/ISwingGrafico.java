package br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico;

import org.jfree.chart.JFreeChart;

/**
 * Gráfico (JFreeChart) exibido por um widget Swing do cockpit.
 */
public interface ISwingGrafico {

	JFreeChart getGrafico();

	/**
	 * @param dados linhas da consulta do widget
	 */
	void setDados(Object[][] dados);
}
