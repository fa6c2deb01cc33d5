/*
 * Carries the single qrCodMDFe text value for XStream, with accessors and four static helpers that
 * each cast their argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("unused")
public class InformacaoSuplementarMDFE {

	@XStreamAlias("qrCodMDFe")
	private String qrCode;

	// GETTERS AND SETTERS

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}


	/**
	 * A null argument returns null and a non-String argument throws ClassCastException, the same
	 * as in each helper below.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}
}
