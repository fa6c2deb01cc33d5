/*
 * Base for REST endpoints. reconstruirRequisicao parses a JSON body into a RequestREST and rejects
 * it when the head lacks a device id, user or version. executaSupplier runs endpoint logic, turns
 * any throwable into a logged 500 response, and closes the SQL connection in every case.
 */
package br.telnerio.commons.modulo.r2d2rest.util;

import br.telnerio.commons.core.eventBus.R2D2RestEvents;
import br.telnerio.commons.core.eventBus.RxBus;
import br.telnerio.commons.core.sistema.UnicoConsumerRetInterface;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;

import javax.ws.rs.core.Response;

public class Service {

    protected RequestREST reconstruirRequisicao(String body) {
        RequestREST request = JSONUtil.getObject(body, RequestREST.class);

        if (request.getHead().getDeviceID() == null ||
                request.getHead().getUsuario() == null ||
                request.getHead().getVersao() == null) {
            // Returns null instead of throwing, so callers must test the result.
            return null;
        }
        return request;
    }

    protected Response executaSupplier(UnicoConsumerRetInterface<Response> suplier) {
        try {
            return suplier.consumir();
        } catch (Throwable throwable) {
            // Posts code 20000 with the throwable to RxBus subscribers, in addition to the ERROR
            // log that buildResponse writes.
            RxBus.getInstance().post(new R2D2RestEvents.LogEvent(20000, throwable));
            return RESTUtil.buildResponse(throwable, Response.Status.INTERNAL_SERVER_ERROR,
                    throwable.getMessage());
        } finally {
            // Runs on success and on failure alike.
            ConnectionSql.closeConnection();
        }
    }

}
