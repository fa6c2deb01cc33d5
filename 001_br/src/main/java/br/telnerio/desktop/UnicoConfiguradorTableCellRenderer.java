package br.telnerio.desktop;

import java.awt.Component;

/**
 * Permite ajustar (cores, fonte...) o componente que desenha uma célula da tabela.
 */
public interface UnicoConfiguradorTableCellRenderer {

	void configuraRenderer(Component renderer, int linha, int coluna);

	/**
	 * Aplica {@link #configuraRenderer(Component, int, int)} e devolve o próprio componente.
	 */
	default Component configurar(Component renderer, int linha, int coluna) {
		configuraRenderer(renderer, linha, coluna);
		return renderer;
	}
}
