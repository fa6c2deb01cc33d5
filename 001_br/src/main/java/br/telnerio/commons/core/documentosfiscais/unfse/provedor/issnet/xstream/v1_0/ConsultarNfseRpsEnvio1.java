/*
 * Maps the ConsultarNfseRpsEnvio request, which looks up the invoice generated from one RPS. The
 * root carries three namespace declarations as attributes, each with a default value and a setter.
 * The two child elements identify the RPS and its provider, and both must be set by the caller
 * before serializing.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcIdentificacaoRps;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarNfseRpsEnvio")
public class ConsultarNfseRpsEnvio1 {

	/**
	 * The unaliased field yields the default xmlns attribute. The two aliased fields below declare
	 * the ts and tc prefixes.
	 */
	@XStreamAsAttribute
	private String xmlns = "http://www.issnetonline.com.br/webserviceabrasf/vsd/servico_consultar_nfse_rps_envio.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:ts")
	private String xmlnsTs = "http://www.issnetonline.com.br/webserviceabrasf/vsd/tipos_simples.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:tc")
	private String xmlnsTc = "http://www.issnetonline.com.br/webserviceabrasf/vsd/tipos_complexos.xsd";

	/**
	 * Element names come straight from these capitalised field names, and XStream omits either one
	 * if it is null.
	 */
	private TcIdentificacaoRps IdentificacaoRps;

	private TcIdentificacaoPrestador1 Prestador;

	public TcIdentificacaoRps getIdentificacaoRps() {
		return IdentificacaoRps;
	}

	public void setIdentificacaoRps(TcIdentificacaoRps rps) {
		this.IdentificacaoRps = rps;
	}

	public TcIdentificacaoPrestador1 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador1 prestador) {
		this.Prestador = prestador;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getXmlnsTs() {
		return xmlnsTs;
	}

	public void setXmlnsTs(String xmlnsTs) {
		this.xmlnsTs = xmlnsTs;
	}

	public String getXmlnsTc() {
		return xmlnsTc;
	}

	public void setXmlnsTc(String xmlnsTc) {
		this.xmlnsTc = xmlnsTc;
	}
}
