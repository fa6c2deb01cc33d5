/*
 * JAX-RS provider that maps any Throwable without a more specific mapper to a 500 response built
 * by RestUtil.
 */
package evdemex.servidor.service;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import evdemex.servidor.RestUtil;

@Provider
public class PDVRESTExceptionProvider implements ExceptionMapper<Throwable> {

	@Override
	public Response toResponse(final Throwable t) {
		return RestUtil.getThrowableResponse(Status.INTERNAL_SERVER_ERROR, t);
	}

}
