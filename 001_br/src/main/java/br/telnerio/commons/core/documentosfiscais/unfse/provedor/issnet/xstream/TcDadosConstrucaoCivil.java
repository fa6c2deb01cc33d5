/*
 * Maps the DadosConstrucaoCivil element through XStream as two strings, each written as a child
 * element named after its field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosConstrucaoCivil")
public class TcDadosConstrucaoCivil {
	private String CodigoObra;
	private String Art;
	public String getCodigoObra() {
		return CodigoObra;
	}
	public void setCodigoObra(String codigoObra) {
		CodigoObra = codigoObra;
	}
	public String getArt() {
		return Art;
	}
	public void setArt(String art) {
		Art = art;
	}
	

	/**
	 * Only casts the argument: null comes back as null, and an argument that is not a String
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
