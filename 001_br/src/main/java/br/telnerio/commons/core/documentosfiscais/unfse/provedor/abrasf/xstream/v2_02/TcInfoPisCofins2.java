/*
 * Maps the InfoPisCofins element to two plain strings; XStream uses the field names, including the
 * lowercase tp prefix, as child element names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("InfoPisCofins")
public class TcInfoPisCofins2 {
	private String CST;
	private String tpRetPisCofins;

	public String getCST() {
		return CST;
	}
	
	public void setCST(String CST) {
		this.CST = CST;
	}
	
	public String getTpRetPisCofins() {
		return tpRetPisCofins;
	}
	
	public void setTpRetPisCofins(String tpRetPisCofins) {
		this.tpRetPisCofins = tpRetPisCofins;
	}

}
