/*
 * Holds a summary of access history: first and last consumption dates, three counts of pending
 * products and a pending start date kept as plain text rather than a LocalDate. Each value is a
 * public field with a matching getter and setter. A static helper applies a position-dependent
 * character XOR to any string passed to it.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import java.time.LocalDate;

public class ResumoHistoricoAcessoIMendes {
	public LocalDate dataPrimeiroConsumo;
	public LocalDate dataUltimoConsumo;
	public int produtosPendentes_Interno;
	public int produtosPendentes_EAN;
	public int produtosPendentes_Devolvidos;
	public String produtosPendentes_DataInicio;

	// Walks the text from the end, XOR-ing characters alternately with 117 and 35
	public static String unscrambleText(Object text) {
		// The argument must be a String: any other type throws ClassCastException, and null throws
		// NullPointerException at length().
		String str = (String) text;
		char[] array = new char[str.length()];
		for (int num = str.length() - 1; num >= 0; ) {
			array[num] = (char)(str.charAt(num) ^ 117);
			num--;
			// Ends odd-length input. For length 3, index 2 takes 117, index 1 takes 35, index 0
			// takes 117, then num is -1 here. Keys are counted from the end, so a character's key
			// depends on the string's length.
			if (num < 0) {
				break;
			}

			array[num] = (char)(str.charAt(num) ^ 35);
			num--;
		}

		// Since XOR undoes itself, passing the result back in returns the original text; empty
		// input gives an empty string.
		return new String(array);
	}

	public LocalDate getDataPrimeiroConsumo() {
		return dataPrimeiroConsumo;
	}

	public void setDataPrimeiroConsumo(LocalDate dataPrimeiroConsumo) {
		this.dataPrimeiroConsumo = dataPrimeiroConsumo;
	}

	public LocalDate getDataUltimoConsumo() {
		return dataUltimoConsumo;
	}

	public void setDataUltimoConsumo(LocalDate dataUltimoConsumo) {
		this.dataUltimoConsumo = dataUltimoConsumo;
	}

	public int getProdutosPendentes_Interno() {
		return produtosPendentes_Interno;
	}

	public void setProdutosPendentes_Interno(int produtosPendentes_Interno) {
		this.produtosPendentes_Interno = produtosPendentes_Interno;
	}

	public int getProdutosPendentes_EAN() {
		return produtosPendentes_EAN;
	}

	public void setProdutosPendentes_EAN(int produtosPendentes_EAN) {
		this.produtosPendentes_EAN = produtosPendentes_EAN;
	}

	public int getProdutosPendentes_Devolvidos() {
		return produtosPendentes_Devolvidos;
	}

	public void setProdutosPendentes_Devolvidos(int produtosPendentes_Devolvidos) {
		this.produtosPendentes_Devolvidos = produtosPendentes_Devolvidos;
	}

	public String getProdutosPendentes_DataInicio() {
		return produtosPendentes_DataInicio;
	}

	public void setProdutosPendentes_DataInicio(String produtosPendentes_DataInicio) {
		this.produtosPendentes_DataInicio = produtosPendentes_DataInicio;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
