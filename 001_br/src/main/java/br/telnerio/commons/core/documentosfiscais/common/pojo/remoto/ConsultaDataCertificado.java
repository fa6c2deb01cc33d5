/*
 * Holds a single LocalDate for a remote certificate-date query. It also has a static routine that
 * turns a string into another of the same length by XORing each char with one of two fixed keys,
 * working back from the last char, and a second static method that only casts its argument to
 * String.
 */
package br.telnerio.commons.core.documentosfiscais.common.pojo.remoto;

import java.time.LocalDate;

public class ConsultaDataCertificado {

	private LocalDate data;

	public ConsultaDataCertificado() {
		super();
	}

	public ConsultaDataCertificado(LocalDate data) {
		super();
		this.data = data;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	/**
	 * A non-String argument throws ClassCastException, and null throws NullPointerException at
	 * input.length(). The last char gets chaveImpar, the one before it chavePar, and so on: for a
	 * length of 3, indexes 2 and 0 use chaveImpar and index 1 uses chavePar. An empty input gives
	 * an empty result.
	 */
	public static String decodificar(Object objeto) {
		char[] charsResult;
		String input = (String) objeto;
		int leng = (-(-5) ^ 5 >> 1) << -(-3) ^ -(-5);
		int pari = -(-4);
		int tamanho = input.length();
		charsResult = new char[tamanho];
		int chavePar = pari << pari ^ (-(-3) ^ -(-5)) << -(-1);
		int posicao = tamanho - (2 ^ 3);
		int chaveImpar = -(-5) << -(-3) ^ (-(-3) ^ -(-5));

		// Walks the text backwards, alternating the two XOR keys
		while (posicao >= 0) {
			charsResult[posicao] = (char) (input.charAt(posicao) ^ chaveImpar);
			posicao--;
			if (posicao < 0) {
				break;
			}
			charsResult[posicao] = (char) (input.charAt(posicao) ^ chavePar);
			posicao--;
		}

		String retorno = new String(charsResult);
		return retorno;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
