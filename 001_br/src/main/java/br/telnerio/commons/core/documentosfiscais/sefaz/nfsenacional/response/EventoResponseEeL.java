/*
 * Adds an erros setter that stores the list in the inherited erro field.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import java.util.List;

public class EventoResponseEeL extends EventoResponse{
	public void setErros(List<ErroAlertaResponse> erros) {
		this.setErro(erros);
	}
}
