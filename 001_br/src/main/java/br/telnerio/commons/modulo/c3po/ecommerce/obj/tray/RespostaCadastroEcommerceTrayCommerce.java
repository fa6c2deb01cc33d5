/*
 * Adds the JSON key causes, kept as a single String, to the base response fields.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RespostaCadastroEcommerceTrayCommerce extends RespostaEcommerceTrayEcommerce{
	
	
	@JsonProperty("causes")
	private String causa;

	public String getCausa() {
		return causa;
	}

	public void setCausa(String causa) {
		this.causa = causa;
	}
	
	
}
