/*
 * Publishes the SAT operations as JSON POST endpoints under /sat: transmission, CF-e and
 * cancellation queries, cancellation, and the two extract fetches. Each method hands the raw body
 * to a static dynamic proxy. The proxy sends every call through a ServiceProxy handler with
 * TrnSatLog.TRN_SAT, wrapping one shared ServiceSATImpl that does the actual work.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.lang.reflect.Proxy;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONException;

import evdemex.servidor.TrnSatLog;
import evdemex.servidor.sat.IServiceSAT;
import evdemex.servidor.sat.ServiceSATImpl;

@Path("/sat")
@Produces({MediaType.APPLICATION_JSON})
public class ServiceSat implements IServiceSAT {
    
    // Created once at class load. Every IServiceSAT call on it goes to the ServiceProxy invocation
    // handler, which holds the single ServiceSATImpl instance.
    private static final IServiceSAT proxy = (IServiceSAT) Proxy.newProxyInstance(
            IServiceSAT.class.getClassLoader(), new Class<?>[] { IServiceSAT.class }, new ServiceProxy(TrnSatLog.TRN_SAT, new ServiceSATImpl()));

    @POST
    @Path("/transmitir/read")
    @Consumes({MediaType.APPLICATION_JSON})
    @Override
    public Response transmitir(String json) throws JSONException, UnicoMensagemUsuarioException {
        return proxy.transmitir(json);
    }

    @POST
    @Path("/consultarcfe/read")
    @Consumes({MediaType.APPLICATION_JSON})
    @Override
    public Response consultarCfe(String json) throws JSONException, UnicoMensagemUsuarioException {
        return proxy.consultarCfe(json);
    }

    @POST
    @Path("/consultarcancelamento/read")
    @Consumes({MediaType.APPLICATION_JSON})
    @Override
    public Response consultarCancelamento(String json) throws JSONException, UnicoMensagemUsuarioException {
        return proxy.consultarCancelamento(json);
    }

    @POST
    @Path("/cancelar/read")
    @Consumes({MediaType.APPLICATION_JSON})
    @Override
    public Response cancelar(String json) throws JSONException, UnicoMensagemUsuarioException {
        return proxy.cancelar(json);
    }

	@Override
	@POST
	@Path("/extratocfe/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response getExtratoCfe(String json) throws JSONException {
		// The two extract endpoints declare only JSONException, which matches their interface
		// methods, while the other four also allow UnicoMensagemUsuarioException.
		return proxy.getExtratoCfe(json);
	}

	@Override
	@POST
	@Path("/extratocancelamento/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response getExtratoCancelamento(String json) throws JSONException {
		return proxy.getExtratoCancelamento(json);
	}
}
