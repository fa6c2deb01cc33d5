package br.telnerio.commons.core.util.ie;

/**
 * Arithmetic shared by the check-digit rules of the states' registrations.
 */
public abstract class InscricaoEstadualBase implements InscricaoEstadual {

	/**
	 * The text without what the regular expression matches; null reads as empty.
	 */
	protected String limpar(String inscricao, String expressaoRemover) {
		if (inscricao == null) {
			return "";
		}
		return inscricao.replaceAll(expressaoRemover, "");
	}

	/**
	 * Each character as its numeric value.
	 */
	protected Integer[] split(String inscricao) {
		Integer[] numeros = new Integer[inscricao.length()];
		for (int i = 0; i < inscricao.length(); i++) {
			numeros[i] = Character.getNumericValue(inscricao.charAt(i));
		}
		return numeros;
	}

	/**
	 * Each digit times the weight in the same position, for as many positions as there are weights.
	 */
	protected Integer[] multiplicar(Integer[] numeros, Integer[] multiplicadores) {
		Integer[] produtos = new Integer[multiplicadores.length];
		for (int i = 0; i < multiplicadores.length; i++) {
			produtos[i] = numeros[i] * multiplicadores[i];
		}
		return produtos;
	}

	protected int somar(Integer[] numeros) {
		int soma = 0;
		for (Integer numero : numeros) {
			soma += numero;
		}
		return soma;
	}

	/**
	 * Sum of the digits of every number, so 12 counts as 1 + 2.
	 */
	protected int reduzir(Integer[] numeros) {
		int soma = 0;
		for (Integer numero : numeros) {
			int valor = numero;
			while (valor > 0) {
				soma += valor % 10;
				valor /= 10;
			}
		}
		return soma;
	}

	/**
	 * The first multiple of ten not below the number.
	 */
	protected int dezena(int numero) {
		return numero % 10 == 0 ? numero : (numero / 10 + 1) * 10;
	}

	protected int modulo11(int numero) {
		return numero % 11;
	}

	/**
	 * The last digit of the number.
	 */
	protected int right(int numero) {
		return numero % 10;
	}

	protected int toInt(String numero) {
		return Integer.parseInt(numero);
	}

	protected boolean in(int numero, Integer[] numeros) {
		for (Integer valor : numeros) {
			if (valor == numero) {
				return true;
			}
		}
		return false;
	}

	protected String preencherComZeroAEsquerda(String numero, int tamanho) {
		StringBuilder sb = new StringBuilder(numero == null ? "" : numero);
		while (sb.length() < tamanho) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
