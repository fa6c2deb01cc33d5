/*
 * Holds a range of NFS-e numbers as an initial and a final string. It has no class alias, so
 * XStream names it by its fully qualified class name when it is the root element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

public class TcFaixa {
	private String NumeroNfseInicial;
	private String NumeroNfseFinal;
	public String getNumeroNfseInicial() {
		return NumeroNfseInicial;
	}
	public void setNumeroNfseInicial(String numeroNfseInicial) {
		NumeroNfseInicial = numeroNfseInicial;
	}
	public String getNumeroNfseFinal() {
		return NumeroNfseFinal;
	}
	public void setNumeroNfseFinal(String numeroNfseFinal) {
		NumeroNfseFinal = numeroNfseFinal;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast as IiIIiiiiiiIiiI, with no transformation: null passes through, and a non-String
	 * argument throws ClassCastException.
	 */
	public static String decode(Object texto) {
		return (String) texto;
	}
}
