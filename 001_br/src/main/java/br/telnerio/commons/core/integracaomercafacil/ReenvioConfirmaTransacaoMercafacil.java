/*
 * Resends a pending transaction confirmation to the Mercafacil client. The class supplies the
 * request step, requisicaoClient, to the AbstractReenvioMercafacil resend flow. That step logs the
 * operation and posts a TransactionConfirmRequest.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;

import evlarix.integracao.ifood.jsonv2.Status;

public class ReenvioConfirmaTransacaoMercafacil extends AbstractReenvioMercafacil {

	public ReenvioConfirmaTransacaoMercafacil(ClientMercafacil mercafacil) {
		super(mercafacil);
	}

	@Override
	protected HttpClientResponse requisicaoClient(EnvioMercafacil envio, Operacao operacao)
			throws UnicoServicoIndisponivelException {
		log.logOperacao(Status.IiIIiiiiiiIiiI(""), operacao);
		// The envio record is not used here. The operation's UUID alone identifies which
		// transaction the confirmation applies to.
		return client.transactionConfirm(new TransactionConfirmRequest(operacao.getUuid()));
	}

}
