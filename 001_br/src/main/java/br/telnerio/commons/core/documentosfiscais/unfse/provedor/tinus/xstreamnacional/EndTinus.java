/*
 * Maps an end element built from a nested endNac block plus the xLgr, nro and xBairro text
 * children, each named after its field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("end")
public class EndTinus {
	/**
	 * The alias repeats the field name, so the element stays endNac even if this field is renamed.
	 */
	@XStreamAlias("endNac")
	private EndNacTinus endNac;

	private String xLgr;
	private String nro;
	private String xBairro;

	public EndNacTinus getEndNac() {
		return endNac;
	}

	public void setEndNac(EndNacTinus endNac) {
		this.endNac = endNac;
	}

	public String getxLgr() {
		return xLgr;
	}

	public void setxLgr(String xLgr) {
		this.xLgr = xLgr;
	}

	public String getNro() {
		return nro;
	}

	public void setNro(String nro) {
		this.nro = nro;
	}

	public String getxBairro() {
		return xBairro;
	}

	public void setxBairro(String xBairro) {
		this.xBairro = xBairro;
	}

}
