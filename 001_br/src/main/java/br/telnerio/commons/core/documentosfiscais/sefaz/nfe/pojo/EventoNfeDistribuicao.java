/*
 * Wraps a procEventoNFe document, pairing the sent event with its retEvento return, and exposes
 * both through InterfaceEventoDocumentoFiscalFornecedor. Each interface getter walks down the
 * nested objects. Key, type, description, sequence and date come from the event's infEvento, and
 * the protocol comes from retEvento. None of the getters checks for null along the way.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.time.LocalDateTime;

@XStreamAlias("procEventoNFe")
public class EventoNfeDistribuicao implements InterfaceEventoDocumentoFiscalFornecedor {

	@XStreamAsAttribute
	@XMLNS(xmlns="http://www.portalfiscal.inf.br/nfe")
	private String xmlns;
	
	@XStreamAsAttribute
	private String versao;
	
	@XStreamAlias("evento")
	private EventoNFE evento;
	
	@XStreamAlias("retEvento")
	private RetornoEventoNFE retornoEvento;
	
	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public EventoNfeDistribuicao() {
		versao="1.00";
	}
	
	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public EventoNFE getEvento() {
		return evento;
	}

	public void setEvento(EventoNFE evento) {
		this.evento = evento;
	}

	public RetornoEventoNFE getRetornoEvento() {
		return retornoEvento;
	}

	public void setRetornoEvento(RetornoEventoNFE retornoEvento) {
		this.retornoEvento = retornoEvento;
	}

	@Override
	public String getChaveAcesso() {
		// Throws NullPointerException if evento or its infEvento is missing, and the other
		// event-based getters share this path.
		return this.getEvento().getInformacaoEvento().getChaveAcessoNfe();
	}

	@Override
	public String getTipoEvento() {
		// The result is whatever the event type's toString returns, and a null type throws.
		return this.getEvento().getInformacaoEvento().getTipoEvento().toString();
	}

	@Override
	public String getDescricaoEvento() {
		return this.getEvento().getInformacaoEvento().getDetalheEventoNFE().getDescricaoEvento();
	}

	@Override
	public Integer getSequencia() {
		return this.getEvento().getInformacaoEvento().getSequenciaEvento();
	}

	@Override
	public LocalDateTime getDataEvento() {
		return this.getEvento().getInformacaoEvento().getDataHoraEvento();
	}

	@Override
	public String getProtocolo() {
		// Reads from retornoEvento rather than evento, so a document without retEvento fails here
		// even when the event itself is complete.
		return this.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo();
	}
}
