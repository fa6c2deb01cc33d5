/*
 * Maps a serv element that nests a locPrest block and a cServ block, each typed by its own mapping
 * class in this package.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("serv")
public class ServTinus {

	@XStreamAlias("locPrest")
	private LocPrestTinus locPrest;

	@XStreamAlias("cServ")
	private CServTinus cServ;

	public LocPrestTinus getLocPrest() {
		return locPrest;
	}

	public void setLocPrest(LocPrestTinus locPrest) {
		this.locPrest = locPrest;
	}

	public CServTinus getcServ() {
		return cServ;
	}

	public void setcServ(CServTinus cServ) {
		this.cServ = cServ;
	}

}
