package br.telnerio.desktop.modulo.cockpit.core.app.widget.config;

/**
 * Agrupamento horizontal (eixo X) do gráfico de vendas.
 */
public enum DadoHorizontalVendas {
	DIA, MES
}
