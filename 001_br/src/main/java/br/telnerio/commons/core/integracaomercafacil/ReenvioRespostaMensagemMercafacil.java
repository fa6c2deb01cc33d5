/*
 * Deprecated resend handler for message responses that never calls the client. requisicaoClient
 * builds a local HttpClientResponse with a fixed reason phrase and a fixed status code. The resend
 * flow therefore receives a response without any request being sent.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;

import evlarix.integracao.anotaai.json.Discount;

@Deprecated
public class ReenvioRespostaMensagemMercafacil extends AbstractReenvioMercafacil {

	@Deprecated
	public ReenvioRespostaMensagemMercafacil(ClientMercafacil mercafacil) {
		super(mercafacil);
	}

	@Deprecated
	@Override
	protected HttpClientResponse requisicaoClient(EnvioMercafacil envio, Operacao operacao) throws UnicoServicoIndisponivelException {
		// Both mercafacil and operacao are ignored, and the result is the same for every envio.
		HttpClientResponse response = new HttpClientResponse();
		response.setReasonPhrase(Discount.IiIIiiiiiiIiiI(""));
		response.setStatusCode(0x2ed8 & 0x51ef);
		return response;
	}

}
