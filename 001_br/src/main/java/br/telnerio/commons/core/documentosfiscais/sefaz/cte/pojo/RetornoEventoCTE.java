/*
 * Maps the retEventoCTe event response. The version attribute and the infEvento block have no
 * setters, so XStream is the only thing that fills them.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.EventoCTe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias(value = "retEventoCTe")
public class RetornoEventoCTE {

	@XStreamAsAttribute
	private String versao;

	@XStreamAlias(value = "infEvento")
	private InformacaoRetornoEventoCTE informacaoRetornoEventoCTE;
	
	/**
	 * This field is not part of the XML; it holds the signed event, and setEventoCteAssinado is
	 * the only way to set it.
	 */
	@XStreamOmitField
	private EventoCTe eventoCteAssinado;
	
	public String getVersao() {
		return versao;
	}

	public InformacaoRetornoEventoCTE getInformacaoRetornoEventoCTE() {
		return informacaoRetornoEventoCTE;
	}

	public EventoCTe getEventoCteAssinado() {
		return eventoCteAssinado;
	}

	public void setEventoCteAssinado(EventoCTe eventoCteAssinado) {
		this.eventoCteAssinado = eventoCteAssinado;
	}

}
