/*
 * XStream binding for the EnviarLoteRpsSincronoEnvio request, which wraps one RPS batch. Unlike
 * the query requests, it declares only the default namespace, and only once setXmlns has been
 * given a value.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EnviarLoteRpsSincronoEnvio")
public class EnviarLoteRpsSincronoEnvioTecnos {
	@XStreamAsAttribute
	private String xmlns;

	private TcLoteRpsTecnos LoteRps;

	public TcLoteRpsTecnos getLoteRps() {
		return LoteRps;
	}

	public void setLoteRps(TcLoteRpsTecnos loteRps) {
		this.LoteRps = loteRps;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getXmlns() {
		return xmlns;
	}
}
