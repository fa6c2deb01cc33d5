/*
 * Carries the reply to adding a transport operation: a success flag, the operation's
 * identification code, the service protocol and any exception, whose message becomes the
 * user-facing message.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.ciot.efrete.json.ExcecaoEfrete;

public class AdicionarOperacaoTransporteEfreteResponse extends UniRestResponse {
	public String codigoIdentificacaoOperacao;
	public boolean sucesso;
	public ExcecaoEfrete excecao;
	public String protocoloServico;

	/**
	 * Returns null when no exception came back, even if sucesso is false.
	 */
	@Override
	public String getMensagemUsuario() {
		if (this.excecao != null) {
			return this.excecao.mensagem;
		}
		return null;
	}

}
