package br.telnerio.desktop.modulo.cockpit.core.app.widget.config;

/**
 * Valor vertical (eixo Y) do gráfico de vendas.
 */
public enum DadoVerticalVendas {
	QUANTIDADE, VALOR
}
