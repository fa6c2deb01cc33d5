/*
 * Holds three connection settings that PosIntegradoHttpClient reads: the timeout for online and
 * availability probes, the timeout for transaction and print calls, and the number of transaction
 * attempts.
 */
package br.telnerio.commons.modulo.pdv.posintegrado;

public class PosIntegradoConexaoParametros {

	/**
	 * A fresh instance leaves all three at zero, while the client's own defaults, used only when
	 * no instance is given, are 5, 30 and 2.
	 */
	private int timeoutPing;
	private int timeoutTransacao;
	private int numTentativasConexao;
	
	public int getTimeoutPing() {
		return timeoutPing;
	}
	public void setTimeoutPing(int timeoutPing) {
		this.timeoutPing = timeoutPing;
	}
	public int getTimeoutTransacao() {
		return timeoutTransacao;
	}
	public void setTimeoutTransacao(int timeoutTransacao) {
		this.timeoutTransacao = timeoutTransacao;
	}
	public int getNumTentativasConexao() {
		return numTentativasConexao;
	}
	public void setNumTentativasConexao(int numTentativasConexao) {
		this.numTentativasConexao = numTentativasConexao;
	}
	
}
