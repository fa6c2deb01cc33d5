/*
 * Holds the cMun and CEP text children of an endNac element; EndTinus nests it under its endNac
 * child.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("endNac")
public class EndNacTinus{
	
	private String cMun;
	private String CEP;
	
	public String getcMun() {
		return cMun;
	}
	public void setcMun(String cMun) {
		this.cMun = cMun;
	}
	public String getCEP() {
		return CEP;
	}
	public void setCEP(String cEP) {
		CEP = cEP;
	}
}
