/*
 * Base helpers for services: one parses a request body, the other runs a call and turns any
 * failure into an error response.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.sistema.UnicoConsumerRetInterface;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import javax.ws.rs.core.Response;

import evdemex.pojo.RequestPDVREST;

public class Service {

	protected RequestPDVREST reconstruirRequisicao(final String json) {
		final RequestPDVREST requisicao;
		// Returns null when the parsed head has no device ID, so callers must check for null.
		if ((requisicao = JSONUtil.getObject(json, RequestPDVREST.class)).getHead().getDeviceID() == null) {
			return null;
		}
		return requisicao;
	}

	protected Response executaSupplier(final UnicoConsumerRetInterface<Response> supplier) {
		try {
			return supplier.consumir();
		} catch (Throwable e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} finally {
			// Runs on success and on failure, releasing the SQL connection after every call.
			ConnectionSql.closeConnection();
		}

	}
}
