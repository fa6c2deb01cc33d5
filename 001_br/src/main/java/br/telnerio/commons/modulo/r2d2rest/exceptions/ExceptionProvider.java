/*
 * Registered as a JAX-RS @Provider, it turns any Throwable that reaches the REST runtime into a
 * 500 response built by RESTUtil from the exception's message.
 */
package br.telnerio.commons.modulo.r2d2rest.exceptions;

import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ExceptionProvider implements ExceptionMapper<Throwable> {

	@Override
	public Response toResponse(Throwable e) {
		return RESTUtil.buildResponse(e, Status.INTERNAL_SERVER_ERROR, e.getMessage());
	}

}
