/*
 * Abstract base for responses that carry a UniRestResponseCode and let subclasses build the
 * message shown to the user.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.util.Util;

import java.util.List;
import java.util.stream.Collectors;

public abstract class UniRestResponse {

	private UniRestResponseCode responseCode;

	public abstract String getMensagemUsuario();

	public UniRestResponseCode getResponseCode() {
		return this.responseCode;
	}

	public void setResponseCode(final UniRestResponseCode responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Joins the user descriptions with newlines, dropping those Util.stringNullOrEmpty rejects; an
	 * empty list gives an empty string and a null list throws.
	 */
	protected String getMensagemListaErroAlerta(final List<ErroAlertaResponse> errosAlerta) {
    	return errosAlerta.stream().map(ErroAlertaResponse::getDescricaoUsuario)
                          .filter(desc -> !Util.stringNullOrEmpty(desc)).collect(Collectors.joining("\n"));
    }
}
