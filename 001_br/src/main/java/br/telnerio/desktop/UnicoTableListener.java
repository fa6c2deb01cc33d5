package br.telnerio.desktop;

import java.util.Map;

/**
 * Ouvinte da carga das linhas de um {@link UnicoTablePanel}: os valores
 * alterados no mapa da linha são gravados de volta na tabela.
 */
public interface UnicoTableListener {

	void inicioCarga();

	/**
	 * @param linha índice da linha
	 * @param valores valores da linha por identificador de coluna
	 */
	void carregaLinha(int linha, Map<String, Object> valores);

	void finalCarga();
}
