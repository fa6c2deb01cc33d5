/*
 * Holds three strings mapped by XStream to the mod, nECF and nCOO elements, plus a static routine
 * that rewrites a string character by character with XOR.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class CupomFiscalReferenciadoNFE {

	@XStreamAlias("mod")
	private String modelo;

	@XStreamAlias("nECF")
	private String ecf;

	@XStreamAlias("nCOO")
	private String coo;

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getEcf() {
		return ecf;
	}

	public void setEcf(String ecf) {
		this.ecf = ecf;
	}

	public String getCoo() {
		return coo;
	}

	public void setCoo(String coo) {
		this.coo = coo;
	}

	/**
	 * Casts the argument to String, so a non-String input throws ClassCastException and null fails
	 * at length(). The output has the same length. For length 3, index 2 uses 64, index 1 uses 122
	 * and index 0 uses 64.
	 */
	public static String decodificar(Object entrada) {
		String codificacao = (String) entrada;
		int chaveNaoUsada = 58;
		int chaveAlternada = 122;
		int chaveUltimo = 64;
		char[] cs = new char[codificacao.length()];
		// Percorre do último caractere ao primeiro, alternando duas chaves XOR
		for (int i = codificacao.length() - 1; i >= 0; i--) {
			cs[i] = (char) (codificacao.charAt(i) ^ chaveUltimo);
			// Steps to the partner character. The break ends an odd-length string after index 0
			// has taken chaveUltimo.
			if (--i < 0)
				break;
			cs[i] = (char) (codificacao.charAt(i) ^ chaveAlternada);
		}
		return new String(cs);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
