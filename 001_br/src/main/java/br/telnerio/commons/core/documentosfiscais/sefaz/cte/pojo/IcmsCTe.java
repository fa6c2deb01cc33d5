/*
 * Wraps the ICMS groups of a CT-e for XStream XML mapping, with one field per group under its
 * element name, from ICMS00 to ICMSSN. Nothing here enforces that only one group is filled: each
 * setter just stores its value, so callers decide which one to set. The static decodificar and
 * IiIIiiiiiiIiiI helpers share no state with the groups.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class IcmsCTe {

	@XStreamAlias("ICMS00")
	private Icms00CTe icms00;

	@XStreamAlias("ICMS20")
	private Icms20CTe icms20;

	@XStreamAlias("ICMS45")
	private Icms45CTe icms45;

	@XStreamAlias("ICMS60")
	private Icms60CTe icms60;

	@XStreamAlias("ICMS90")
	private Icms90CTe icms90;

	@XStreamAlias("ICMSOutraUF")
	private IcmsOutraUFCTe icmsOutraUF;

	@XStreamAlias("ICMSSN")
	private IcmsSNCTe icmsSN;

	public Icms00CTe getIcms00() {
		return icms00;
	}

	public void setIcms00(Icms00CTe icms00) {
		this.icms00 = icms00;
	}

	public Icms20CTe getIcms20() {
		return icms20;
	}

	public void setIcms20(Icms20CTe icms20) {
		this.icms20 = icms20;
	}

	public Icms45CTe getIcms45() {
		return icms45;
	}

	public void setIcms45(Icms45CTe icms45) {
		this.icms45 = icms45;
	}

	public Icms60CTe getIcms60() {
		return icms60;
	}

	public void setIcms60(Icms60CTe icms60) {
		this.icms60 = icms60;
	}

	public Icms90CTe getIcms90() {
		return icms90;
	}

	public void setIcms90(Icms90CTe icms90) {
		this.icms90 = icms90;
	}

	public IcmsOutraUFCTe getIcmsOutraUF() {
		return icmsOutraUF;
	}

	public void setIcmsOutraUF(IcmsOutraUFCTe icmsOutraUF) {
		this.icmsOutraUF = icmsOutraUF;
	}

	public IcmsSNCTe getIcmsSN() {
		return icmsSN;
	}

	public void setIcmsSN(IcmsSNCTe icmsSN) {
		this.icmsSN = icmsSN;
	}

	// Decodifica um texto ofuscado alternando duas mascaras fixas, do ultimo caractere para o primeiro.
	public static String decodificar(Object objeto) {
		String texto = (String) objeto;

		int tamanho = texto.length();

		char[] resultado = new char[tamanho];

		int mascaraPar = 5 << 4;

		int mascaraImpar = (5 >> 1 ^ 5) << 4 ^ 2 << 1;

		int indice = tamanho - 1;

		// The last index uses mascaraImpar, the one before uses mascaraPar, and so on. An empty
		// string gives an empty result, and with an odd length index 0 ends on mascaraImpar.
		while (indice >= 0) {
			resultado[indice] = (char) (texto.charAt(indice) ^ mascaraImpar);
			indice--;

			if (indice < 0) {
				break;
			}

			resultado[indice] = (char) (texto.charAt(indice) ^ mascaraPar);
			indice--;
		}

		return new String(resultado);
	}


	/**
	 * Returns the argument cast to String and otherwise unchanged. A non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
