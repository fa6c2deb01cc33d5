/*
 * Holds one history entry of a slip, with the date and the operation both kept as raw strings that
 * are not parsed.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

public class HistoricoBoletoItau {

	private String data;
	private String operacao;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getOperacao() {
		return operacao;
	}

	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}
}
