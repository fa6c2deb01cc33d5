/*
 * Groups a VServPrestTinus and a TribTinus under a valores element; the field alias trib, not the
 * class alias Trib, sets that child's element name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("valores")
public class ValoresDPSTinus {
	@XStreamAlias("vServPrest")
	private  VServPrestTinus vServPrest;
	@XStreamAlias("trib")
	private TribTinus trib;
	public VServPrestTinus getvServPrest() {
		return vServPrest;
	}
	public void setvServPrest(VServPrestTinus vServPrest) {
		this.vServPrest = vServPrest;
	}
	public TribTinus getTrib() {
		return trib;
	}
	public void setTrib(TribTinus trib) {
		this.trib = trib;
	}
	

}
