/*
 * Carries the outcome of one scale read from UnicoBalancaDeluxe. It holds the raw protocol text,
 * the weight as both text and BigDecimal, flags for instability, invalid protocol, error and
 * cancellation, and an error message with a system error code and its text. LogBalanca.getLog
 * formats these fields, and isPesoCapturado combines the flags into one test for a usable weight.
 */
package br.telnerio.commons.core.periferico.balanca.deluxe;

import java.math.BigDecimal;

public class RetornoBalanca {

	private String protocolo;

	/**
	 * Starts at BigDecimal.ZERO rather than null, so the compareTo in tratarDivisaoMultiplicacao
	 * works on a result whose weight was never set.
	 */
	private BigDecimal peso = BigDecimal.ZERO;

	private String strPeso;

	private boolean instavel;

	private boolean protocoloInvalido;

	private boolean erro;

	private String mensagemErro;

	/**
	 * erroBalanca sets this to the port's last error code, to 0 when no port is open, or to 2 when
	 * the port name is rejected. LogBalanca prints it only when it is positive.
	 */
	private int codigoErroWindows;

	private String mensagemErroWindows;

	private boolean cancelado;

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}

	public String getStrPeso() {
		return strPeso;
	}

	public void setStrPeso(String strPeso) {
		this.strPeso = strPeso;
	}

	public boolean isInstavel() {
		return instavel;
	}

	public void setInstavel(boolean instavel) {
		this.instavel = instavel;
	}

	public boolean isProtocoloInvalido() {
		return protocoloInvalido;
	}

	public void setProtocoloInvalido(boolean protocoloInvalido) {
		this.protocoloInvalido = protocoloInvalido;
	}

	public boolean isErro() {
		return erro;
	}

	public void setErro(boolean erro) {
		this.erro = erro;
	}

	public String getMensagemErro() {
		return mensagemErro;
	}

	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}

	public int getCodigoErroWindows() {
		return codigoErroWindows;
	}

	public void setCodigoErroWindows(int codigoErroWindows) {
		this.codigoErroWindows = codigoErroWindows;
	}

	public String getMensagemErroWindows() {
		return mensagemErroWindows;
	}

	public void setMensagemErroWindows(String mensagemErroWindows) {
		this.mensagemErroWindows = mensagemErroWindows;
	}

	public boolean isPesoCapturado() {
		// A weight counts as captured only when the error, instability and invalid-protocol flags
		// are all clear.
		return !erro && !instavel && !protocoloInvalido;
	}

	public void setCancelado(boolean cancelado) {
		this.cancelado = cancelado;
	}

	public boolean isCancelado() {
		return cancelado;
	}

	// Decodifica o texto usando como chave o nome da classe seguido do nome do método chamador
	public static String decodificarPilha(Object params) {
		String param = (String) params;
		// Element 1 of a new LinkageError's stack trace is the method that called
		// decodificarPilha. So the key depends on the call site, and the same input gives
		// different output from different callers.
		StackTraceElement ste = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(ste.getMethodName()).insert(0, ste.getClassName()).toString();

		int len = param.length();
		char[] c = new char[len];

		// p moves back one key character for each pair of text characters and wraps to the last
		// one, so a key shorter than the text repeats.
		int ultimaChave = key.length() - 1;
		int p = ultimaChave;
		int i = len - 1;

		while (i >= 0) {
			c[i] = (char) (82 ^ (param.charAt(i) ^ key.charAt(p)));
			i--;
			if (i < 0) {
				break;
			}
			c[i] = (char) (69 ^ (param.charAt(i) ^ key.charAt(p)));
			i--;
			p--;
			if (p < 0) {
				p = ultimaChave;
			}
		}

		return new String(c);
	}

}
