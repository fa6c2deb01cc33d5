/*
 * Reply to a cancellation: a success flag, the cancelled operation's code, the date and protocol
 * as strings, and an optional exception.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.ciot.efrete.json.ExcecaoEfrete;

public class CancelarOperacaoTransporteEfreteResponse extends UniRestResponse {
	public boolean sucesso;
	public String codigoIdentificacaoOperacao;
	public String data;
	public String protocolo;
	public ExcecaoEfrete excecao;

	/**
	 * The user message comes only from excecao. Without one, the result is null.
	 */
	@Override
	public String getMensagemUsuario() {
		if (this.excecao != null) {
			return this.excecao.mensagem;
		}
		return null;
	}
}
