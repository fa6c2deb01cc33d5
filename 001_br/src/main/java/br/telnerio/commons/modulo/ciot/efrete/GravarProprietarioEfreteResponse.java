/*
 * Reply to recording an owner: a success flag and an optional exception.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.ciot.efrete.json.ExcecaoEfrete;

public class GravarProprietarioEfreteResponse extends UniRestResponse {
	public boolean sucesso;
	public ExcecaoEfrete excecao;

	/**
	 * Null when no exception was returned; otherwise the exception's mensagem.
	 */
	@Override
	public String getMensagemUsuario() {
		if (this.excecao != null) {
			return this.excecao.mensagem;
		}
		return null;
	}
}
