/*
 * Holds one contributor observation of a CT-e as a field-name and text pair, mapped to XML by
 * XStream annotations.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class ObservacaoContribuinteCTe {

	/**
	 * Written as the xCampo attribute of the element, while texto becomes a child element.
	 */
	@XStreamAsAttribute
	@XStreamAlias("xCampo")
	private String campo;

	@XStreamAlias("xTexto")
	private String texto;

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

}
