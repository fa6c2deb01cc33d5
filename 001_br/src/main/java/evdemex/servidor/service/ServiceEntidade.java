/*
 * JAX-RS resource under /pdv/entidade exposing client and entity operations as POST endpoints.
 * Each method hands the raw JSON body to one static proxy. Every call therefore passes through
 * ServiceProxy, which carries the PDV server log and delegates to a single ServiceEntidadeImpl.
 * The resource adds no logic of its own, so behaviour changes belong in the impl or the proxy
 * handler.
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

@Path("/pdv/entidade")
@Produces(MediaType.APPLICATION_JSON)
public class ServiceEntidade implements IServiceEntidade {

    /**
     * Created once in the static block and shared by every request and resource instance.
     */
    private static final IServiceEntidade proxy;

    /**
     * Cria o proxy que encaminha as chamadas para a implementação.
     */
    static {
        final ClassLoader classLoader = IServiceEntidade.class.getClassLoader();
        // One-element array; slot 0 holds the only interface the proxy implements, which keeps the
        // cast below valid.
        final Class<?>[] interfaces = new Class[-(-1)];
        interfaces[3 ^ 3] = IServiceEntidade.class;
        proxy = (IServiceEntidade)Proxy.newProxyInstance(classLoader, interfaces,
                new ServiceProxy(PdvSrvLog.PDV_SRV, new ServiceEntidadeImpl()));
    }

	/**
	 * @see ServiceEntidadeImpl#getCliente(String)
	 */
	@Override
	@POST
	@Path("/cliente/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getCliente(final String json) throws JSONException {
		// Routes with and without the /read suffix are all POST; the suffix is only part of the
		// path text.
		return proxy.getCliente(json);
	}

	/**
	 * @see ServiceEntidadeImpl#getClientesResumidos(String)
	 */
	@Override
	@POST
	@Path("/clientesresumidos/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getClientesResumidos(final String json) throws JSONException {
		return proxy.getClientesResumidos(json);
	}

	/**
	 * @see ServiceEntidadeImpl#getClienteDivida(String)
	 */
	@Override
	@POST
	@Path("/clientedivida")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getClienteDivida(final String json) throws JSONException {
		return proxy.getClienteDivida(json);
	}

	/**
	 * @see ServiceEntidadeImpl#getPontosCartaoFidelidade(String)
	 */
	@Override
	@POST
	@Path("/getpontoscartaofidelidade/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getPontosCartaoFidelidade(final String json) throws JSONException {
		return proxy.getPontosCartaoFidelidade(json);
	}

	/**
	 * @see ServiceEntidadeImpl#getLimiteCredito(String)
	 */
	@Override
	@POST
	@Path("/getlimitecredito/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getLimiteCredito(final String json) throws JSONException {
		return proxy.getLimiteCredito(json);
	}

	/**
	 * @see ServiceEntidadeImpl#getSaldoPrePago(String)
	 */
	@Override
	@POST
	@Path("/getSaldoPrePago/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getSaldoPrePago(final String json) throws JSONException {
		// JAX-RS matches paths case-sensitively, so clients must send getSaldoPrePago with this
		// exact mixed case, unlike the lowercase routes.
		return proxy.getSaldoPrePago(json);
	}

	/**
	 * @see ServiceEntidadeImpl#getDocumentosPrePago(String)
	 */
	@Override
	@POST
	@Path("/documentosprepago")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getDocumentosPrePago(final String json) throws JSONException {
		return proxy.getDocumentosPrePago(json);
	}

	/**
	 * @see ServiceEntidadeImpl#isPrePagoSendoProcessado(String)
	 */
	@Override
	@POST
	@Path("/prepagosendoprocessado")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response isPrePagoSendoProcessado(final String json) throws JSONException {
		return proxy.isPrePagoSendoProcessado(json);
	}

	/**
	 * @see ServiceEntidadeImpl#gravarCliente(String)
	 */
	@Override
	@POST
	@Path("/gravarcliente/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response gravarCliente(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.gravarCliente(json);
	}

	/**
	 * @see ServiceEntidadeImpl#buscarEntidadePorTelefone(String)
	 */
	@Override
	@POST
	@Path("/buscarentidadeportelefone/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response buscarEntidadePorTelefone(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.buscarEntidadePorTelefone(json);
	}

	/**
	 * @see ServiceEntidadeImpl#buscarEntidadePorId(String)
	 */
	@Override
	@POST
	@Path("/buscarentidadeporid/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response buscarEntidadePorId(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.buscarEntidadePorId(json);
	}

	/**
	 * @see ServiceEntidadeImpl#cadastrarSenha(String)
	 */
	@Override
	@POST
	@Path("/cadastrarsenha")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response cadastrarSenha(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.cadastrarSenha(json);
	}

	/**
	 * @see ServiceEntidadeImpl#buscarEntidadePorCpf(String)
	 */
	@Override
	@POST
	@Path("/buscarentidadecpf")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response buscarEntidadePorCpf(final String json) throws JSONException {
		// The path is /buscarentidadecpf, shorter than the method name, so match it by value.
		return proxy.buscarEntidadePorCpf(json);
	}

	/**
	 * @see ServiceEntidadeImpl#buscarEntregadores(String)
	 */
	@Override
	@POST
	@Path("/buscarentregadores/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response buscarEntregadores(final String json) {
		// Declares no checked exceptions. A checked exception thrown by the proxy handler
		// therefore reaches the caller wrapped in UndeclaredThrowableException.
		return proxy.buscarEntregadores(json);
	}

	/**
	 * @see ServiceEntidadeImpl#buscarEntidadePorIdIntegracao(String)
	 */
	@Override
	@POST
	@Path("/buscarentidadeporidintegracao/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response buscarEntidadePorIdIntegracao(String json) {
		// Also declares no checked exceptions, so the proxy wraps checked failures in the same
		// way.
		return proxy.buscarEntidadePorIdIntegracao(json);
	}

	/**
	 * @see ServiceEntidadeImpl#getListCartaoCliente(String)
	 */
	@Override
	@POST
	@Path("/getListCartaoCliente/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getListCartaoCliente(final String json) throws JSONException, UnicoMensagemUsuarioException {
		// Another mixed-case path, matched exactly as written.
		return proxy.getListCartaoCliente(json);
	}

	/**
	 * @see ServiceEntidadeImpl#getDocumentosReceber(String)
	 */
	@Override
	@POST
	@Path("/listadocumentoreceber")
	public Response getDocumentosReceber(final String json) throws JSONException {
		// Without @Consumes, this route accepts a body of any content type, unlike the other
		// routes in this class.
		return proxy.getDocumentosReceber(json);
	}

}
