/*
 * Holds the layout and rows of a tabular report (column widths, column names and one Object array
 * per row), plus static helpers that turn an Object into a String. The width array is copied on
 * every get and set, so a caller's reference cannot change the stored widths. Both lists are
 * stored and returned as the same objects, so a change made on either side is seen by the other.
 */
package br.telnerio.commons.modulo.pdv.blocox;

import java.util.ArrayList;
import java.util.List;

public class BlocoXPendenciaAuxRelatorio {

	private int[] tamanhoColunas;
	List<String> nomeColunas = new ArrayList<String>();
	private List<Object[]> listaValoresColunas = new ArrayList<Object[]>();
	
	public int[] getTamanhoColunas() {
		return tamanhoColunas != null ? tamanhoColunas.clone() : null;
	}

	public void setTamanhoColunas(int[] tamanhoColunas) {
		this.tamanhoColunas = tamanhoColunas != null ? tamanhoColunas.clone() : null;
	}

	public List<String> getNomeColunas() {
		return nomeColunas;
	}
	public void setNomeColunas(List<String> nomeColunas) {
		this.nomeColunas = nomeColunas;
	}
	public List<Object[]> getListaValoresColunas() {
		return listaValoresColunas;
	}
	public void setListaValoresColunas(List<Object[]> listaValoresColunas) {
		this.listaValoresColunas = listaValoresColunas;
	}

	// Decodes a string by XOR-ing its characters from the end, alternating two keys
	public static String decodificar(Object s) {
		// s must be a String or the cast throws ClassCastException. The result has the same length
		// as the input, and when that length is odd the loop ends at the break after index 0.
		final char[] res = new char[((String)s).length()];
		for(int i = res.length -1, d = 0x17; i >= 0;) {
			res[i] = (char) (((String)s).charAt(i--) ^ d);
			if (i < 0) break;
			res[i] = (char) (((String)s).charAt(i--) ^ 0x31);
		}
		return new String(res);
	}

	/**
	 * Returns the argument cast to String without change. null passes through, and any other type
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Performs the same cast as IiIIiiiiiiIiiI.
	 */
	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	/**
	 * Performs the same cast as IiIIiiiiiiIiiI.
	 */
	public static String textoBlocoX(Object texto) {
		return (String) texto;
	}
}
