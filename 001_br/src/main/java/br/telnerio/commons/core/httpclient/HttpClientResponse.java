/*
 * Holds an HTTP result as status code, reason phrase and body text, set field by field or, for
 * status and reason, from an Apache StatusLine. The status checks match one exact code each.
 */
package br.telnerio.commons.core.httpclient;

import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;

public class HttpClientResponse {

	private int statusCode;
	private String reasonPhrase;
	private String entity;

	public int getStatusCode() {
		return this.statusCode;
	}

	public String getReasonPhrase() {
		return this.reasonPhrase;
	}

	/**
	 * Copies both values at once; a null statusLine throws NullPointerException.
	 */
	public void setStatusLine(final StatusLine statusLine) {
		this.reasonPhrase = statusLine.getReasonPhrase();
		this.statusCode = statusLine.getStatusCode();
	}

	public void setStatusCode(final int statusCode) {
		this.statusCode = statusCode;
	}

	public void setReasonPhrase(final String reasonPhrase) {
		this.reasonPhrase = reasonPhrase;
	}

	public String getEntity() {
		return this.entity;
	}

	public void setEntity(final String entity) {
		this.entity = entity;
	}

	/**
	 * Exact match only, so 204 or any other 2xx gives false.
	 */
	public boolean isOk() {
		return this.statusCode == HttpStatus.SC_OK;
	}

	public boolean isCreated() {
		return this.statusCode == HttpStatus.SC_CREATED;
	}

	public boolean isNotFound() {
		return this.statusCode == HttpStatus.SC_NOT_FOUND;
	}

	public boolean isNotAutorizado() {
		return this.statusCode == HttpStatus.SC_UNAUTHORIZED;
	}

	public boolean isConflict() {
		return this.statusCode == HttpStatus.SC_CONFLICT;
	}

	public boolean isUnprocessableEntity() {
		return this.statusCode == HttpStatus.SC_UNPROCESSABLE_ENTITY;
	}

	@Override
	public String toString() {
		// Gives, for example, "404-Not Found", or "404-null" when no reason phrase was set.
		return this.statusCode + "-" + this.reasonPhrase;
	}

	// Decodifica texto cifrado com XOR alternado, do último caractere para o primeiro
	public static String decode(final Object parametro) {
		final String metodo = (String) parametro;
		final int tamanho = metodo.length();
		final char[] c = new char[tamanho];
		int i = tamanho - 1;
		while (i >= 0) {
			c[i] = (char) (metodo.charAt(i--) ^ 39);
			if (i < 0)
				break;
			c[i] = (char) (metodo.charAt(i--) ^ 100);
		}
		return new String(c);
	}

	/**
	 * Identity cast with no transformation.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
