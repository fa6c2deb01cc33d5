/*
 * Maps the EnviarLoteRpsEnvio request that submits a batch of RPS. XStream writes the two
 * namespace declarations as root attributes and the batch as a LoteRps child element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EnviarLoteRpsEnvio")
public class EnviarLoteRpsEnvio1 {

	@XStreamAsAttribute
	private String xmlns = "http://www.issnetonline.com.br/webserviceabrasf/vsd/servico_enviar_lote_rps_envio.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:tc")
	private String xmlnsTc = "http://www.issnetonline.com.br/webserviceabrasf/vsd/tipos_complexos.xsd";

	
	/**
	 * This is the only payload of the request; if it is left null, XStream writes a root element
	 * with attributes but no children.
	 */
	private TcLoteRps1 LoteRps;


	public TcLoteRps1 getLoteRps() {
		return LoteRps;
	}

	public void setLoteRps(TcLoteRps1 rps) {
		this.LoteRps = rps;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getXmlnsTc() {
		return xmlnsTc;
	}

	public void setXmlnsTc(String xmlnsTc) {
		this.xmlnsTc = xmlnsTc;
	}

}
