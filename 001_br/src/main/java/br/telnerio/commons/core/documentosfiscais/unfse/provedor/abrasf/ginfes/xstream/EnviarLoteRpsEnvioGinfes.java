/*
 * Root of a batch submission, serialized by XStream as EnviarLoteRpsEnvio around a single LoteRps
 * child. Its field initializers declare the default namespace and the n2, tipos, dsig and xsi
 * prefixes, so every instance emits those declarations without setup.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EnviarLoteRpsEnvio")
public class EnviarLoteRpsEnvioGinfes {

    @XStreamAsAttribute
	private String xmlns = "http://www.ginfes.com.br/servico_enviar_lote_rps_envio_v03.xsd";

	/**
	 * Only xmlns has accessors, so the four prefixed declarations always keep their initial
	 * values.
	 */
	@XStreamAsAttribute
	@XStreamAlias("xmlns:n2")
	private String xmlnsN2 = "http://www.altova.com/samplexml/other-namespace";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:tipos")
	private String xmlnsTipos = "http://www.ginfes.com.br/tipos_v03.xsd";

	/**
	 * Binds the W3C XML Digital Signature namespace to the dsig prefix.
	 */
	@XStreamAsAttribute
	@XStreamAlias("xmlns:dsig")
	private String xmlnsDsig = "http://www.w3.org/2000/09/xmldsig#";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsi")
	private String xmlnsxsi = "http://www.w3.org/2001/XMLSchema-instance";

	private TcLoteRpsGinfes LoteRps;

	public TcLoteRpsGinfes getLoteRps() {
		return LoteRps;
	}

	public void setLoteRps(TcLoteRpsGinfes loteRps) {
		LoteRps = loteRps;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
}
