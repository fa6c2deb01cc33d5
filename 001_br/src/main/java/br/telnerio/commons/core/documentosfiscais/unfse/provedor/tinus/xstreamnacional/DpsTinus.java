/*
 * Models the DPS element, which has a versao attribute on the element itself and one infDPS child;
 * XStream serializes it from these annotations.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("DPS")
public class DpsTinus {

	/**
	 * This value is written as an XML attribute of DPS rather than as a child element.
	 */
	@XStreamAsAttribute
	private String versao;

	@XStreamAlias("infDPS")
	private InfDPSTinus infDPS;

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public InfDPSTinus getInfDPS() {
		return infDPS;
	}

	public void setInfDPS(InfDPSTinus infDPS) {
		this.infDPS = infDPS;
	}

}
