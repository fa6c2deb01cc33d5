/*
 * Maps an Nfse element that holds InfNfse and a versao value, and adds two static helpers that
 * cast an Object to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Nfse")
public class TcNfse2 {
	private TcInfNfse2 InfNfse;
	private String versao;

	public TcNfse2() {
		super();
	}

	public TcInfNfse2 getInfNfse() {
		return InfNfse;
	}

	public void setInfNfse(TcInfNfse2 infNfse) {
		InfNfse = infNfse;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}


	/**
	 * This is a plain cast: null comes back as null, and any non-String argument throws
	 * ClassCastException. obterTexto behaves the same way.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
