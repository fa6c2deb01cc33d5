/*
 * A DELETE request that can carry a body, which Apache's HttpDelete cannot; URI.create rejects
 * malformed URIs with an exception.
 */
package br.telnerio.commons.core.httpclient;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HttpDeleteWithEntity extends HttpEntityEnclosingRequestBase {

	public static final String METHOD_NAME = "DELETE";

	public HttpDeleteWithEntity(final String uri) {
		super();
		this.setURI(URI.create(uri));
	}

	@Override
	public String getMethod() {
		return METHOD_NAME;
	}
}
