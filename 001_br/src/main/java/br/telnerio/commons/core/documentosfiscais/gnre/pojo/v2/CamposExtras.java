/*
 * Maps repeated campoExtra XML elements through XStream, with no wrapper element, into a list of
 * CampoExtraV2.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

public class CamposExtras {

	@XStreamImplicit(itemFieldName = "campoExtra")
	private List<CampoExtraV2> campoExtra;

	public List<CampoExtraV2> getCampoExtra() {
		return campoExtra;
	}

	public void setCampoExtra(List<CampoExtraV2> campoExtra) {
		this.campoExtra = campoExtra;
	}

	/**
	 * Creates the list on first use, so a new instance, or one set to null, still accepts items;
	 * duplicates and nulls are appended as given.
	 */
	public void addCampoExtra(CampoExtraV2 campoExtraV2) {
		if (campoExtra == null)
			campoExtra = new ArrayList<>();
		campoExtra.add(campoExtraV2);
	}
}
