/*
 * Request that looks up an NFS-e by its RPS identification, serialized by XStream as
 * ConsultarNfseRpsEnvio with the provider identification alongside. Two namespace attributes are
 * preset: the default namespace and the tipos prefix.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarNfseRpsEnvio")
public class ConsultarNfseRpsEnvioGinfes {

	@XStreamAsAttribute
	private String xmlns = "http://www.ginfes.com.br/servico_consultar_nfse_rps_envio_v03.xsd";

	/**
	 * Declares the tipos prefix. It has no getter or setter, so the value set here is what gets
	 * written.
	 */
	@XStreamAsAttribute
	@XStreamAlias("xmlns:tipos")
	private String xmlnstipos = "http://www.ginfes.com.br/tipos_v03.xsd";

	private TcIdentificacaoRpsGinfes IdentificacaoRps;

	private TcIdentificacaoPrestadorGinfes Prestador;

	public TcIdentificacaoRpsGinfes getIdentificacaoRps() {
		return IdentificacaoRps;
	}

	public void setIdentificacaoRps(TcIdentificacaoRpsGinfes identificacaoRps) {
		IdentificacaoRps = identificacaoRps;
	}

	public TcIdentificacaoPrestadorGinfes getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestadorGinfes prestador) {
		Prestador = prestador;
	}

	public String getXmlns() {
		return this.xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
}
