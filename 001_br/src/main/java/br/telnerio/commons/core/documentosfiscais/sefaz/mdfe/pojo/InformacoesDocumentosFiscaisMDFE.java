/*
 * Wraps the list of unloading municipalities so that each one is written as a repeated
 * infMunDescarga element.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@SuppressWarnings("unused")
public class InformacoesDocumentosFiscaisMDFE {

	/**
	 * As an implicit collection, the items get no wrapper element, and a null list produces no
	 * infMunDescarga elements at all.
	 */
	@XStreamImplicit(itemFieldName = "infMunDescarga")
	private List<MunicipioDescargaMDFE> municipiosDescarga;

	public List<MunicipioDescargaMDFE> getMunicipiosDescarga() {
		return municipiosDescarga;
	}

	public void setMunicipiosDescarga(List<MunicipioDescargaMDFE> municipiosDescarga) {
		this.municipiosDescarga = municipiosDescarga;
	}

}
