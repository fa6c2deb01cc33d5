/*
 * Cancellation endpoint: deletes the purchase through ClientDotz using the operation's UUID and
 * marks the record's cancellation as concluded when the reply is accepted.
 */
package br.telnerio.commons.core.integracaodotz.endpoints;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaodotz.ClientDotz;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioDotzRN;

public class CancelaCompraDotz extends AbstractEnvioDotz {

	public CancelaCompraDotz(ClientDotz client) {
		super(client);
	}

	@Override
	protected HttpClientResponse getResponse(Sessao sessao, Operacao operacao, Long idEnvioDotz)
			throws UnicoMensagemUsuarioException {
		log.logOperacao(Alerta.IiIIiiiiiiIiiI(""), operacao);
		// The purchase is addressed by the operation's UUID as a string, so the Operacao must have
		// one.
		return client.deletePurchase(operacao.getUuid().toString());
	}

	@Override
	protected void concluido(Sessao sessao, Long idEnvioDotz, Operacao operacao, String conteudo) throws UnicoMensagemUsuarioException {
		log.logOperacao(RPSJoinville.IiIIiiiiiiIiiI(""), operacao);
		EnvioDotzRN.getInstance().alterarCancelamentoConcluido(sessao, idEnvioDotz);
	}

	@Override
	protected boolean isConcluido(HttpClientResponse response) {
		// Not found and conflict count as done along with OK, so the cancel is not retried after
		// such replies. For example, a 404 still leads to alterarCancelamentoConcluido.
		return response.isOk() || response.isNotFound() || response.isConflict();
	}

}
