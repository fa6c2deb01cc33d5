/*
 * Base for Cresol JSON replies. Subclass factories pass the parsed tree to lerLista or lerErro,
 * which fill message, error and errorDescription. Callers then read possuiErro and
 * getMensagemUsuario, which combine those fields with the HTTP response code.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public abstract class CresolResponse extends UniRestResponse {

	private String message;
	private String error;
	
	/**
	 * Maps the JSON property error_description onto this field.
	 */
	@JsonProperty("error_description")
	private String errorDescription;

	/**
	 * A non-empty error field or an HTTP status of 400 or more counts as an error, so a 404 with
	 * no body fields still returns true.
	 */
	public boolean possuiErro() {
		if (!Util.stringNullOrEmpty(this.error))
			return true;
		return getResponseCode() != null && getResponseCode().getCode() >= 400;
	}

	@Override
	public String getMensagemUsuario() {
		// Picks the first non-empty text in the order message, errorDescription, error, then the
		// trimmed status description, and falls back to an empty string.
		if (!Util.stringNullOrEmpty(message))
			return message;
		else if (!Util.stringNullOrEmpty(errorDescription))
			return errorDescription;
		else if (!Util.stringNullOrEmpty(error))
			return error;
		else if (getResponseCode() != null)
			return Util.trim(getResponseCode().getDescricao());
		else
			return "";
	}

	protected <T> List<T> lerLista(JsonNode json, Class<T> classe) {
		var ret = new ArrayList<T>();
		// A missing tree gives an empty list, never null.
		if (json == null) {
			return ret;
		}
		if (json.isArray()) {
			json.forEach(node -> ret.add(JSONUtil.getObjectMapper().convertValue(node, classe)));
		}
		else {
			// A body that is not an array is read as an error reply: its fields go to lerErro and
			// the returned list stays empty.
			lerErro(json);
		}
		return ret;
	}
	
	protected void lerErro(JsonNode json) {
		if (json == null || !json.isObject())
			return;
		// All three fields are overwritten, so a property absent from this object resets an
		// earlier value to null.
		this.message = getTexto(json, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		this.error = getTexto(json, ImportadorTabela.IiIIiiiiiiIiiI(""));
		this.errorDescription = getTexto(json, ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
	}

	private String getTexto(JsonNode json, String nomePropriedade) {
		JsonNode node;
		// An absent property and a JSON null both give null; any other node goes through asText,
		// so a number such as 401 becomes the text "401".
		if ((node = json.get(nomePropriedade)) != null && !node.isNull()) {
			return node.asText();
		}
		return null;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	
}
