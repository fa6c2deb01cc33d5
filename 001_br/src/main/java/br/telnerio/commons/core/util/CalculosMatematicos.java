package br.telnerio.commons.core.util;

/**
 * Arithmetic helpers.
 */
public class CalculosMatematicos {

	private CalculosMatematicos() {
	}

	/**
	 * Least common multiple of the numbers; 1 for none. Zero or negative numbers are not expected.
	 */
	public static long lcm(Long[] numeros) {
		long resultado = 1L;
		for (Long numero : numeros) {
			resultado = resultado / mdc(resultado, numero) * numero;
		}
		return resultado;
	}

	private static long mdc(long a, long b) {
		while (b != 0) {
			long resto = a % b;
			a = b;
			b = resto;
		}
		return a;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
