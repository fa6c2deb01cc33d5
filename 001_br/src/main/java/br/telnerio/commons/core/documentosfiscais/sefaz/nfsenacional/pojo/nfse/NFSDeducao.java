/*
 * Identifies a service invoice used as a deduction by number, model and series, each one kept as
 * an unvalidated string.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class NFSDeducao {

	/**
	 * XStream reads and writes nnfs under the element name nNFS.
	 */
	@XStreamAlias("nNFS")
	private String nnfs;
	private String modNFS;
	private String serieNFS;

	public String getNnfs() {
		return nnfs;
	}

	public void setNnfs(String nnfs) {
		this.nnfs = nnfs;
	}

	public String getModNFS() {
		return modNFS;
	}

	public void setModNFS(String modNFS) {
		this.modNFS = modNFS;
	}

	public String getSerieNFS() {
		return serieNFS;
	}

	public void setSerieNFS(String serieNFS) {
		this.serieNFS = serieNFS;
	}
}
