/*
 * Publishes a set of JSON POST endpoints under /nfce, and each one hands its raw request body,
 * unparsed, to one shared dynamic proxy and returns whatever Response that proxy yields. The proxy
 * is a ServiceProxy wrapping a single ServiceNfceImpl. Connection closing, optional transaction or
 * autocommit set-up, error logging to TrnNfceLog.TRN_NFCE and turning failures into a 500 response
 * therefore all happen there, not in this class. The proxy is built once when the class is
 * initialised and is shared by every resource instance and every concurrent request.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.lang.reflect.Proxy;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.json.JSONException;

import evdemex.servidor.TrnNfceLog;
import evdemex.servidor.nfce.IServiceNfce;
import evdemex.servidor.nfce.ServiceNfceImpl;

/**
 * These class-level JSON media types apply to every method below, and the String parameter of each
 * method receives the request body as text.
 */
@Path("/nfce")
@Produces("application/json")
@Consumes("application/json")
public class ServiceNfce implements IServiceNfce {

	/**
	 * This field is typed as the interface, so each call goes through ServiceProxy.invoke rather
	 * than straight to the implementation.
	 */
	private static final IServiceNfce proxy;
	static {
		ClassLoader cl = IServiceNfce.class.getClassLoader();
		Class<?>[] interfaces = { IServiceNfce.class };
		// Proxy.newProxyInstance implements only interfaces, so ServiceProxy receives the
		// IServiceNfce Method object. Any BDTransacao or BDAutoCommit annotation must therefore
		// sit on the interface method to be seen.
		proxy = (IServiceNfce) Proxy.newProxyInstance(cl, interfaces, new ServiceProxy(TrnNfceLog.TRN_NFCE,
				new ServiceNfceImpl()));
	}

	@Override
	@POST
	@Path("/transmitirnfce/read")
	public Response transmitirNfce(String json) throws UnicoMensagemUsuarioException, JSONException {
		// Every endpoint here has the same shape: pass the body through unchanged and return the
		// proxy's Response. ServiceProxy calls the same interface method on the implementation
		// through method.invoke, so a new operation must be declared in IServiceNfce and
		// implemented by ServiceNfceImpl as well as added here.
		return proxy.transmitirNfce(json);
	}

	@Override
	@POST
	@Path("/autorizarcontigencia")
	public Response autorizarContigencia(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.autorizarContigencia(json);
	}

	@Override
	@POST
	@Path("/inutilizarnumeracao")
	public Response inutilizarNumeracao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.inutilizarNumeracao(json);
	}

	@Override
	@POST
	@Path("/consultarproblemaautorizacao")
	public Response consultarProblemaAutorizacao(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.consultarProblemaAutorizacao(json);
	}

	@Override
	@POST
	@Path("/consultarretaguarda")
	public Response consultarRetaguarda(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.consultarRetaguarda(json);
	}

	@Override
	@POST
	@Path("/autorizarcancelamentopendente")
	public Response autorizarCancelamentoPendente(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.autorizarCancelamentoPendente(json);
	}

	@Override
	@POST
	@Path("/cancelarnfce/read")
	public Response cancelarNfce(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.cancelarNfce(json);
	}

	@Override
	@POST
	@Path("/tratartransmissaointerrompida")
	public Response tratarTransmissaoInterrompida(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.tratarTransmissaoInterrompida(json);
	}

	@Override
	@POST
	@Path("/tratarcancelamentointerrompido/read")
	public Response tratarCancelamentoInterrompido(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.tratarCancelamentoInterrompido(json);
	}

	@Override
	@POST
	@Path("/danfe")
	public Response getDanfeNfce(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.getDanfeNfce(json);
	}

	/**
	 * This method declares only JSONException. Because ServiceProxy catches every Throwable and
	 * returns a 500 Response, an implementation failure reaches the client as that response rather
	 * than as a thrown exception.
	 */
	@Override
	@POST
	@Path("/buscarretornoautorizacaonoservidor/read")
	public Response buscarRetornoAutorizacaoNoServidor(String json) throws JSONException {
		return proxy.buscarRetornoAutorizacaoNoServidor(json);
	}

	@Override
	@POST
	@Path("/buscarultimonumeroemitido/read")
	public Response buscarUltimoNumeroEmitido(String json) throws JSONException {
		return proxy.buscarUltimoNumeroEmitido(json);
	}

	@Override
	@POST
	@Path("/buscarretornocancelamento/read")
	public Response buscarRetornoCancelamentoNoServidor(String json) throws JSONException {
		return proxy.buscarRetornoCancelamentoNoServidor(json);
	}

	@Override
	@POST
	@Path("/transmitirnfcemobile/read")
	public Response transmitirNfceMobile(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.transmitirNfceMobile(json);
	}

	@Override
	@POST
	@Path("/gerardanfemobile/read")
	public Response gerarDanfeMobile(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.gerarDanfeMobile(json);
	}

	@Override
	@POST
	@Path("/cancelarnfcemobile/read")
	public Response cancelarNfceMobile(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.cancelarNfceMobile(json);
	}

	@Override
	@POST
	@Path("/enviaremaildanfemobile/")
	public Response enviarEmailDanfeMobile(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.enviarEmailDanfeMobile(json);
	}

	@Override
	@POST
	@Path("/impressaodanfemobile/")
	public Response impressaoDanfeMobile(String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.impressaoDanfeMobile(json);
	}

	@Override
	@POST
	@Path("/existecontingenciapendente")
	public Response existeContingenciaPendente(String json) throws JSONException {
		return proxy.existeContingenciaPendente(json);
	}
}
