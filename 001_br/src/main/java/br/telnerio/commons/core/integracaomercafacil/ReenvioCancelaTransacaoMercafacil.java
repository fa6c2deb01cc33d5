/*
 * Resend step that cancels a transaction at the discount service. It logs the operation and sends
 * a cancel request built from the operation UUID, the same value GeraCouponMercafacil uses as the
 * transaction id, then returns the HTTP response.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionCancelRequest;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;

public class ReenvioCancelaTransacaoMercafacil extends AbstractReenvioMercafacil {

    public ReenvioCancelaTransacaoMercafacil(ClientMercafacil client) {
        super(client);
    }

    @Override
    protected HttpClientResponse requisicaoClient(EnvioMercafacil envioMercafacil, Operacao operacao) throws UnicoServicoIndisponivelException {
        log.logOperacao(Link.IiIIiiiiiiIiiI(""), operacao);
        return client.transactionCancel(new TransactionCancelRequest(operacao.getUuid()));
    }
}
