/*
 * Lookup reply with a success flag, an exception, the operation code, the CIOT state as a string
 * and the service protocol.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.ciot.efrete.json.ExcecaoEfrete;

public class ObterCiotPorIdOperacaoEfreteResponse extends UniRestResponse {

	public boolean sucesso;
	public ExcecaoEfrete excecao;
	public String codigoIdentificacaoOperacao;
	public String estadoCiot;
	public String protocoloServico;

	/**
	 * The message comes from excecao alone; estadoCiot is not consulted.
	 */
	@Override
	public String getMensagemUsuario() {
		if (this.excecao != null) {
			return this.excecao.mensagem;
		}
		return null;
	}
}
