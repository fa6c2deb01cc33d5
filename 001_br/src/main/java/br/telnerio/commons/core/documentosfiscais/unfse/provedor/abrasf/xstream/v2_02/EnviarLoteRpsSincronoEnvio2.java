/*
 * Holds the data that XStream maps to and from the root element EnviarLoteRpsSincronoEnvio. The
 * child elements are IdentificacaoRequerente followed by LoteRps, in declaration order, and xmlns
 * is written as an attribute of the root.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EnviarLoteRpsSincronoEnvio")
public class EnviarLoteRpsSincronoEnvio2 {

	/**
	 * The namespace is whatever string the caller sets here; if it is left null, XStream writes no
	 * xmlns attribute at all.
	 */
	@XStreamAsAttribute
	private String xmlns;

    private TcIdentificacaoRequerente IdentificacaoRequerente;
	private TcLoteRps2 LoteRps;

	public TcLoteRps2 getLoteRps() {
		return LoteRps;
	}

	public void setLoteRps( TcLoteRps2 loteRps ) {
		this.LoteRps = loteRps;
	}

	public void setXmlns( String xmlns ) {
		this.xmlns = xmlns;
	}

	public String getXmlns() {
		return xmlns;
	}

	public TcIdentificacaoRequerente getIdentificacaoRequerente() {
		return IdentificacaoRequerente;
	}

	public void setIdentificacaoRequerente( TcIdentificacaoRequerente identificacaoRequerente ) {
		IdentificacaoRequerente = identificacaoRequerente;
	}
}
