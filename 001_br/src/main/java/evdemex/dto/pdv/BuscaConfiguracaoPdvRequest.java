/*
 * Request with three boolean flags, a filial string and a pdv number, all with plain accessors.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class BuscaConfiguracaoPdvRequest extends StatelessRequest {

	/**
	 * All three flags start false, and nothing here stops more than one of them being set
	 * together.
	 */
	private boolean global;
	private boolean local;
	private boolean laf;
	private String filial;
	/**
	 * Primitive int, so an unset pdv reads as 0 rather than null.
	 */
	private int pdv;
	
	public boolean isGlobal() {
		return global;
	}
	public void setGlobal(boolean global) {
		this.global = global;
	}
	public boolean isLocal() {
		return local;
	}
	public void setLocal(boolean local) {
		this.local = local;
	}
	public boolean isLaf() {
		return laf;
	}
	public void setLaf(boolean laf) {
		this.laf = laf;
	}
	public String getFilial() {
		return filial;
	}
	public void setFilial(String filial) {
		this.filial = filial;
	}
	public int getPdv() {
		return pdv;
	}
	public void setPdv(int pdv) {
		this.pdv = pdv;
	}
	
	
	
	
}
