/*
 * Wraps the road modal block for XStream. The modal version is written as an attribute named after
 * the field, and the ModalRodoviarioMDFE content as the rodo child element.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class InformacaoModalMDFE {
	
	@XStreamAsAttribute()
	private String versaoModal;

	@XStreamAlias("rodo")
	private ModalRodoviarioMDFE modal;
	
	public String getVersaoModal() {
		return versaoModal;
	}

	public void setVersaoModal(String versaoModal) {
		this.versaoModal = versaoModal;
	}
	
	public ModalRodoviarioMDFE getModal() {
		return modal;
	}
	
	public void setModal(ModalRodoviarioMDFE modal) {
		this.modal = modal;
	}
}
