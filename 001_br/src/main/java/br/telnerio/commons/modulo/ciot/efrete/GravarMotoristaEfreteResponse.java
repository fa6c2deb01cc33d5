/*
 * Reply to recording a driver, carrying only a success flag and an optional exception.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.ciot.efrete.json.ExcecaoEfrete;

public class GravarMotoristaEfreteResponse extends UniRestResponse {
	public boolean sucesso;
	public ExcecaoEfrete excecao;

	/**
	 * Yields the exception's message, or null when excecao is absent.
	 */
	@Override
	public String getMensagemUsuario() {
		if (this.excecao != null) {
			return this.excecao.mensagem;
		}
		return null;
	}
}
