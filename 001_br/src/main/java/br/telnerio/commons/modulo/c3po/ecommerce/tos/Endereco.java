/*
 * Holds an address as seven public string fields, plus static helpers that turn an Object into a
 * String: one by alternating XOR, the others by a plain cast.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

public class Endereco {

	public String End_Estado;
	public String End_Cidade;
	public String End_Bairro;
	public String End_Endereco;
	public String End_Numero;
	public String End_Complemento;
	public String End_CEP;

	/**
	 * Decodifica a String informada aplicando XOR, do fim para o início, alternando entre duas chaves fixas.
	 */
	public static String decode(Object secData) {
		// Walking from the last char backwards, chars alternate between this key and the next one;
		// for length 3, indices 2 and 0 use this key and index 1 the other, so decoding twice
		// returns the input.
		int iAesBlockSize = 5;
		int iAesBlockSizeDup = (2 ^ 5) << 4;
		String sTempClave = (String) secData;
		int len = sTempClave.length();
		char[] array = new char[len];

		int pos = len - 1;

		while (pos >= 0) {
			array[pos] = (char) (sTempClave.charAt(pos) ^ iAesBlockSize);
			pos--;
			if (pos < 0) {
				break;
			}
			array[pos] = (char) (sTempClave.charAt(pos) ^ iAesBlockSizeDup);
			pos--;
		}
		return new String(array);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}
}
