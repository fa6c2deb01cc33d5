package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Free remark of the taxpayer in the additional information of the NF-e (obsCont).
 */
public class ObservacaoContribuinte {
	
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
