/*
 * Maps the asynchronous lot-sending request to XML via XStream; the xmlns field is written as the
 * xmlns:ns4 attribute, so the root EnviarLoteRpsEnvio and its LoteRps child both carry the ns4
 * prefix and no default namespace is declared.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ns4:EnviarLoteRpsEnvio")
public class EnviarLoteRpsEnvioGiss {

	@XStreamAsAttribute
	@XStreamAlias("xmlns:ns4")	
	private String xmlns="http://www.giss.com.br/enviar-lote-rps-envio-v2_04.xsd";
	
	@XStreamAsAttribute
	@XStreamAlias("xmlns:tipos")
	private String xmlnsTipos="http://www.giss.com.br/tipos-v2_04.xsd";
	
	@XStreamAlias("ns4:LoteRps")
	private TcLoteRpsGiss LoteRps;

	public TcLoteRpsGiss getLoteRps() {
		return LoteRps;
	}

	public void setLoteRps(TcLoteRpsGiss loteRps) {
		LoteRps = loteRps;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
	
}
