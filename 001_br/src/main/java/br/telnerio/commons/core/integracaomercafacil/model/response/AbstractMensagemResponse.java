/*
 * Base for responses that may carry a message to show, adding the message and its
 * should_display_message flag to the inherited success, request id and date-time fields.
 */
package br.telnerio.commons.core.integracaomercafacil.model.response;

import br.telnerio.commons.core.integracaomercafacil.model.MensagemMercafacil;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class AbstractMensagemResponse extends GenericMercaFacilResponse {
	private MensagemMercafacil message;
	
	@JsonProperty("should_display_message")
	private boolean shouldDisplayMessage;

	public MensagemMercafacil getMessage() {
		return message;
	}

	public void setMessage(MensagemMercafacil message) {
		this.message = message;
	}

	public boolean isShouldDisplayMessage() {
		return shouldDisplayMessage;
	}

	public void setShouldDisplayMessage(boolean shouldDisplayMessage) {
		this.shouldDisplayMessage = shouldDisplayMessage;
	}

	/**
	 * True only when the flag is set and a message is present, so a set flag with a null message
	 * means there is nothing to handle.
	 */
	public boolean isTratarMensagem() {
		return shouldDisplayMessage && message != null;
	}
	
}
