/*
 * Bean for a reply to a Mercafacil message, holding a button, a tag and a flag. It is bound to
 * JSON through its getters and setters.
 */
package br.telnerio.commons.core.integracaomercafacil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MensagemMercafacilResposta {

	private String button;
	private String tag;

	/**
	 * As a primitive boolean, the flag defaults to false when the JSON omits the key.
	 */
	@JsonProperty("end_message_flow")
	private boolean endMessageFlow;

	public String getButton() {
		return button;
	}

	public void setButton(String button) {
		this.button = button;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isEndMessageFlow() {
		return endMessageFlow;
	}

	public void setEndMessageFlow(boolean endMessageFlow) {
		this.endMessageFlow = endMessageFlow;
	}
}
