/*
 * XStream mapping for an item's export detail: numeroDrawback is written as nDraw and
 * exportacaoIndiretaNFE as a nested exportInd element, each left out while null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class DetalheExportacaoItemNFE {

	@XStreamAlias("nDraw")
	private String numeroDrawback;
	
	@XStreamAlias("exportInd")
	private ExportacaoIndiretaNFE exportacaoIndiretaNFE;

	public String getNumeroDrawback() {
		return numeroDrawback;
	}

	public void setNumeroDrawback(String numeroDrawback) {
		this.numeroDrawback = numeroDrawback;
	}

	public ExportacaoIndiretaNFE getExportacaoIndiretaNFE() {
		return exportacaoIndiretaNFE;
	}

	public void setExportacaoIndiretaNFE(ExportacaoIndiretaNFE exportacaoIndiretaNFE) {
		this.exportacaoIndiretaNFE = exportacaoIndiretaNFE;
	}
	
	
}
