/*
 * Groups the emitters of earlier transport documents as repeated emiDocAnt elements with no
 * wrapper element. The list can be replaced whole or built up one emitter at a time.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

public class DocumentoTransporteAnterior {

	@XStreamImplicit(itemFieldName = "emiDocAnt")
	private List<EmissorDocumentoAnterior> emissores;

	/**
	 * @return the emissores
	 */
	public List<EmissorDocumentoAnterior> getEmissores() {
		return emissores;
	}

	/**
	 * @param emissores the emissores to set
	 */
	public void setEmissores(List<EmissorDocumentoAnterior> emissores) {
		this.emissores = emissores;
	}
	
	/**
	 * Creates the list on the first add, so adding still works when parsing left the field null. A
	 * list passed earlier to setEmissores is appended to directly, so the caller sees the
	 * addition.
	 */
	public void addEmissor(EmissorDocumentoAnterior emissor){
		if(this.emissores == null){
			this.emissores = new ArrayList<>();
		}
		this.emissores.add(emissor);
	}
	

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
