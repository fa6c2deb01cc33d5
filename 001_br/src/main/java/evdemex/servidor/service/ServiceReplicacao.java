/*
 * Exposes the PDV replication operations as JSON POST endpoints under /pdv/replicacao, so that a
 * point-of-sale client can push operations, cancellations, fiscal records, files and system events
 * to the server. Each endpoint receives the raw request body as a String and passes it unchanged
 * to one shared dynamic proxy. The proxy routes every call through a ServiceProxy handler wrapping
 * a single ServiceReplicacaoImpl, which does the parsing and the work. No state is held apart from
 * that proxy.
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

import evdemex.servidor.PdvSrvLog;

@Path("/pdv/replicacao")
@Produces({MediaType.APPLICATION_JSON})
public class ServiceReplicacao implements IServiceReplicacao {

	// Built once when the class loads and shared by every request and instance. Because it is a
	// java.lang.reflect.Proxy over IServiceReplicacao, each call is handed to the ServiceProxy
	// handler with the PdvSrvLog.PDV_SRV value and the single ServiceReplicacaoImpl.
	private static final IServiceReplicacao proxy = (IServiceReplicacao) Proxy.newProxyInstance(
			IServiceReplicacao.class.getClassLoader(), new Class[] { IServiceReplicacao.class }, new ServiceProxy(PdvSrvLog.PDV_SRV, new ServiceReplicacaoImpl()));

	@Override
	@POST
	@Path("/operacao")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response operacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		// Returns whatever Response the proxied implementation produces; any JSONException or
		// UnicoMensagemUsuarioException it throws passes up to the JAX-RS runtime.
		return proxy.operacao(json);
	}

	@Override
	@POST
	@Path("/cancelamentooperacao")
	@Consumes({ MediaType.APPLICATION_JSON })
	public Response cancelaOperacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.cancelaOperacao(json);
	}

	@Override
	@POST
	@Path("/logoperacao/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response logOperacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.logOperacao(json);
	}

	@Override
	@POST
	@Path("/reducaoz/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response reducaoz(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.reducaoz(json);
	}

	@Override
	@POST
	@Path("/documentoecf/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response documentoEcf(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.documentoEcf(json);
	}

	@Override
	@POST
	@Path("/ecf/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response ecf(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.ecf(json);
	}

	@Override
	@POST
	@Path("/cancelamentonfcependente")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response cancelamentoNfcePendente(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.cancelamentoNfcePendente(json);
	}

	@Override
	@POST
	@Path("/controlesupervisorsemoperacao/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response controleSupervisorSemOperacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.controleSupervisorSemOperacao(json);
	}

	@Override
	@POST
	@Path("/existeoperacaonoservidoruuid/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response existeOperacaoNoServidorUUID(String json) throws JSONException {
		// Unlike most endpoints here, this one declares only JSONException, which matches the
		// interface method it overrides.
		return proxy.existeOperacaoNoServidorUUID(json);
	}

	@Override
	@POST
	@Path("/operacaocanceladanoservidoruuid/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response isOperacaoCanceladaNoServidorUUID(String json) throws JSONException {
		return proxy.isOperacaoCanceladaNoServidorUUID(json);
	}

	@Override
	@POST
	@Path("/arquivo/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response arquivo(String json) throws JSONException, UnicoMensagemUsuarioException {
		// The whole body, including the Base64 file content, arrives as one JSON string; the
		// decoding happens in the implementation.
		return proxy.arquivo(json);
	}

	@Override
	@POST
	@Path("/eventosistema")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response eventoSistema(String json) throws JSONException, UnicoMensagemUsuarioException {
		// Event paths carry no /read suffix, as with /operacao and /cancelamentooperacao, while
		// the query-style paths end in /read.
		return proxy.eventoSistema(json);
	}

	@Override
	@POST
	@Path("/controlesupervisorgourmet/read")
	@Consumes({MediaType.APPLICATION_JSON})
	public Response controleSupervisorGourmet(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.controleSupervisorGourmet(json);
	}
}
