/*
 * Builds the envEvento request that wraps one EventoNFE under a batch id. The versao attribute
 * defaults to 1.00, and the namespace is declared through the @XMLNS annotation rather than a
 * field value.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("envEvento")
public class EnvioEventoNFE {

	@XStreamAsAttribute
	@XMLNS(xmlns = "http://www.portalfiscal.inf.br/nfe")
	private String xmlns;

	@XStreamAsAttribute
	private String versao = "1.00";

	@XStreamAlias("idLote")
	private String lote;

	@XStreamAlias("evento")
	private EventoNFE evento;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getLote() {
		return lote;
	}

	public void setLote(String lote) {
		this.lote = lote;
	}

	public EventoNFE getEvento() {
		return evento;
	}

	public void setEvento(EventoNFE evento) {
		this.evento = evento;
	}


	/**
	 * Only casts its argument: a null gives null, and any non-String object throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
