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

@Path("/blocox")
@Produces(MediaType.APPLICATION_JSON)
public class ServiceBlocoX implements IServiceBlocoX {

    private static final IServiceBlocoX proxy;

    /**
     * Cria o proxy que encaminha as chamadas para a implementação.
     */
    static {
        final ClassLoader classLoader = IServiceBlocoX.class.getClassLoader();
        final Class<?>[] interfaces = new Class[-(-1)];
        interfaces[3 >> 2] = IServiceBlocoX.class;
        proxy = (IServiceBlocoX)Proxy.newProxyInstance(classLoader, interfaces, new ServiceProxy(PdvSrvLog.PDV_SRV, new ServiceBlocoXImpl()));
    }

	/**
	 * Transmite a redução Z.
	 * 
	 * @param json String JSON da requisição
	 * @return {@link Response}
	 * @throws JSONException Exception JSON
	 * @throws UnicoMensagemUsuarioException Exception personalizada
	 */
	@Override
	@POST
	@Path("/transmitirreducaoz/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response transmitirReducaoZ(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.transmitirReducaoZ(json);
	}

	/**
	 * Transmite o estoque.
	 * 
	 * @param json String JSON da requisição
	 * @return {@link Response}
	 * @throws JSONException Exception JSON
	 * @throws UnicoMensagemUsuarioException Exception personalizada
	 */
	@Override
	@POST
	@Path("/transmitirestoque/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response transmitirEstoque(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.transmitirEstoque(json);
	}

	/**
	 * Transmite o pendente.
	 * 
	 * @param json String JSON da requisição
	 * @return {@link Response}
	 * @throws JSONException Exception JSON
	 * @throws UnicoMensagemUsuarioException Exception personalizada
	 */
	@Override
	@POST
	@Path("/transmitirpendente/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response transmitirPendente(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.transmitirPendente(json);
	}

	/**
	 * Busca todas as pendências.
	 * 
	 * @param json String JSON da requisição
	 * @return {@link Response}
	 * @throws JSONException Exception JSON
	 * @throws UnicoMensagemUsuarioException Exception personalizada
	 */
	@Override
	@POST
	@Path("/buscarpendencias/read")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response buscarPendencias(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.buscarPendencias(json);
	}

}
