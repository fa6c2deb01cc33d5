/*
 * Reply to recording a vehicle, with a success flag and an optional exception.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.ciot.efrete.json.ExcecaoEfrete;

public class GravarVeiculoEfreteResponse extends UniRestResponse {
	public boolean sucesso;
	public ExcecaoEfrete excecao;

	/**
	 * Passes through excecao.mensagem, or null when there is no exception.
	 */
	@Override
	public String getMensagemUsuario() {
		if (this.excecao != null) {
			return this.excecao.mensagem;
		}
		return null;
	}
}
