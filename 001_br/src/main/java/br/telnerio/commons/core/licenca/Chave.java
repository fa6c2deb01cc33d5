/*
 * Turns a string into a numeric key by weighting each character with its position and a prime. The
 * shared instance and its list of the first 100 primes are both created lazily, on first use.
 */
package br.telnerio.commons.core.licenca;

import java.util.ArrayList;
import java.util.List;

public class Chave {

	private static Chave instance;
	private List<Integer> primos;
	private int qtdeMaximoPrimos = 100;

	public int getPrimoFromIndex(int idx) {
		return getPrimos().get(idx);
	}

	private void geraPrimos() {
		this.primos = new ArrayList<Integer>();
		int i = 0;
		while (this.primos.size() < qtdeMaximoPrimos) {
			i++;
			if (!this.isPrimo(i))
				continue;
			this.primos.add(i);
		}
	}

	public List<Integer> getPrimos() {
		if (this.primos == null) {
			geraPrimos();
		}
		return primos;
	}

	// A number is prime when it has exactly two divisors
	private boolean isPrimo(int i) {
		int n = 0;
		for (int k = 1; k <= i; k++) {
			if (((i % k) == 0)) {
				n++;
			}
		}
		if ((n == 2)) {
			return true;
		}
		return false;
	}

	public String string2Chave(String str, boolean isHexadecimal) {
		int soma = 0;
		for (int i = 0; i < str.length(); i++) {
			int valorAsciiChar = str.charAt(i);
			// Character i adds (i+1) times the i-th prime times its char code, e.g. "AB" gives
			// 1*2*65 + 2*3*66 = 526, hex "20E". A string longer than 100 characters throws
			// IndexOutOfBoundsException, and large sums wrap around int.
			soma += (((i + 1) * getPrimoFromIndex(i)) * (int) valorAsciiChar);
		}
		if (isHexadecimal) {
			return Integer.toHexString(soma).toUpperCase();
		}
		return Integer.toString(soma);
	}

	public static Chave getInstance() {
		if (instance == null) {
			instance = new Chave();
		}
		return instance;
	}

}
