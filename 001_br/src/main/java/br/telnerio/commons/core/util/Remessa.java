package br.telnerio.commons.core.util;

import java.io.Serializable;

/**
 * What a print or an export hands back: the bundle (malote) with the documents produced.
 */
public class Remessa implements Serializable {

	public static final long serialVersionUID = 1L;

	private final Malote malote;

	public Remessa(Malote malote) {
		this.malote = malote;
	}

	public Malote getMalote() {
		return malote;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
