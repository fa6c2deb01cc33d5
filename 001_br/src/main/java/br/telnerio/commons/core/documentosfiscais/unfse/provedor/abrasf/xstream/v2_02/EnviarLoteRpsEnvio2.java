/*
 * Maps the root element for sending a batch of RPS for XStream: an xmlns attribute, the requester
 * identification and the batch itself, each with a plain getter and setter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EnviarLoteRpsEnvio")
public class EnviarLoteRpsEnvio2 {
	
	/**
	 * Written as an attribute on EnviarLoteRpsEnvio rather than as a child, so the namespace set
	 * here applies to the whole request.
	 */
	@XStreamAsAttribute
	private String xmlns;
	
	private TcIdentificacaoRequerente IdentificacaoRequerente;

	private TcLoteRps2 LoteRps;

	public TcLoteRps2 getLoteRps() {
		return LoteRps;
	}

	public void setLoteRps(TcLoteRps2 loteRps) {
		this.LoteRps = loteRps;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public void setIdentificacaoRequerente(
			TcIdentificacaoRequerente identificacaoRequerente) {
		this.IdentificacaoRequerente = identificacaoRequerente;
	}

	public TcIdentificacaoRequerente getIdentificacaoRequerente() {
		return IdentificacaoRequerente;
	}

}
