/*
 * Response to the marking call; it adds no fields and reports no user message, always returning
 * null.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class MarcarPedidoCotacaoResponse extends UniRestResponse {

	@Override
	public String getMensagemUsuario() {
		return null;
	}

}
