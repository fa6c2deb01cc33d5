package br.telnerio.desktop.modulo.cockpit.core.app.widget.config;

/**
 * Agrupamento horizontal (eixo X) do gráfico de ticket médio.
 */
public enum DadoHorizontalTicketMedio {
	DIA, MES
}
