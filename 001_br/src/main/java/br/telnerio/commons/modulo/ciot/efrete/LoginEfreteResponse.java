/*
 * Login reply with the returned token, a success flag and an optional exception.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.ciot.efrete.json.ExcecaoEfrete;

public class LoginEfreteResponse extends UniRestResponse {

	public String token;
	public boolean sucesso;
	public ExcecaoEfrete excecao;

	/**
	 * Returns null when excecao is absent, whatever sucesso holds.
	 */
	@Override
	public String getMensagemUsuario() {
		if (this.excecao != null) {
			return this.excecao.mensagem;
		}
		return null;
	}
}
