/*
 * Callback interface that receives a total line count, a status message and an update signal.
 */
package br.telnerio.commons.modulo.compras;

public interface AnaliseComprasListener {

	void setTotalLinhas(int totalLinhas);

	void setMensagem(String mensagem);

	void atualizador();

}
