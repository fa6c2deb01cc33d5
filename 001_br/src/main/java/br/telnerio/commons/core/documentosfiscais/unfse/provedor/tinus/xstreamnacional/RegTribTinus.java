/*
 * XStream mapping for a regTrib element with three String children named after the fields. Values
 * pass through as raw text, and with XStream's reflection conversion a null field is not written.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("regTrib")
public class RegTribTinus {

	private String opSimpNac;

	private String regApTribSN;

	private String regEspTrib;

	public String getOpSimpNac() {
		return opSimpNac;
	}

	public void setOpSimpNac(String opSimpNac) {
		this.opSimpNac = opSimpNac;
	}

	public String getRegApTribSN() {
		return regApTribSN;
	}

	public void setRegApTribSN(String regApTribSN) {
		this.regApTribSN = regApTribSN;
	}

	public String getRegEspTrib() {
		return regEspTrib;
	}

	public void setRegEspTrib(String regEspTrib) {
		this.regEspTrib = regEspTrib;
	}
}
