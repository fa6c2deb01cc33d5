/*
 * Wraps the two response types under one NfseRpsResposta root so that a single XStream mapping can
 * read either a query response or an issue response. The aliases name the child elements
 * ConsultarNfseRpsResposta and GerarNfseResposta, the same names the wrapped classes use for their
 * own root elements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("NfseRpsResposta")
public class NfseRpsResposta {

	@XStreamAlias("ConsultarNfseRpsResposta")
	private ConsultarNfseRpsRespostaGoiania consultarNfseRpsResposta;

	@XStreamAlias("GerarNfseResposta")
	private GerarNfseRespostaGoiania gerarNfseResposta;

	public ConsultarNfseRpsRespostaGoiania getConsultarNfseRpsResposta() {
		return consultarNfseRpsResposta;
	}

	public void setConsultarNfseRpsResposta(ConsultarNfseRpsRespostaGoiania consultarNfseRpsResposta) {
		this.consultarNfseRpsResposta = consultarNfseRpsResposta;
	}

	public GerarNfseRespostaGoiania getGerarNfseResposta() {
		return gerarNfseResposta;
	}

	public void setGerarNfseResposta(GerarNfseRespostaGoiania gerarNfseResposta) {
		this.gerarNfseResposta = gerarNfseResposta;
	}
}
