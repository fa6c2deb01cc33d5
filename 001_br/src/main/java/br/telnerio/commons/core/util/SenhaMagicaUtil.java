package br.telnerio.commons.core.util;

/**
 * Senhas de suporte que liberam as operacoes protegidas por SenhaMagicaDialog. Elas nao ficam no
 * sistema: sem uma senha emitida pelo suporte nenhuma confere, por isso ambas sao null e nenhuma
 * senha digitada e aceita.
 */
public class SenhaMagicaUtil {

	private SenhaMagicaUtil() {
	}

	public static String getSenhaValida1() {
		return null;
	}

	public static String getSenhaValida2() {
		return null;
	}
}
