/*
 * Builds the Gefisco LeRPSeGravaNota call body. It has the same credential fields as the cancel
 * request, but a tNota element carries the note instead of a cancellation.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("LeRPSeGravaNota")
public class GefiscoLeRPSeGravaNotaRequest {

	@XStreamAsAttribute
	private String xmlns = "http://tempuri.org";

	/**
	 * This is an Integer rather than an int, so an unset value is null and XStream leaves the iCMC
	 * element out instead of writing 0.
	 */
	private Integer iCMC;

	private String sLogin;

	private String sSenha;

	private GefiscoTNota tNota;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public Integer getiCMC() {
		return iCMC;
	}

	public void setiCMC(Integer iCMC) {
		this.iCMC = iCMC;
	}

	public String getsLogin() {
		return sLogin;
	}

	public void setsLogin(String sLogin) {
		this.sLogin = sLogin;
	}

	public String getsSenha() {
		return sSenha;
	}

	public void setsSenha(String sSenha) {
		this.sSenha = sSenha;
	}

	public GefiscoTNota gettNota() {
		return tNota;
	}

	public void settNota(GefiscoTNota tNota) {
		this.tNota = tNota;
	}
}
