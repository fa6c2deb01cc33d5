/*
 * JAX-RS resource at /pdv/dotz with one POST endpoint that forwards the JSON body to
 * ServiceDotzImpl through a ServiceProxy-backed dynamic proxy built once at class load.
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

@Path("/pdv/dotz")
@Produces({ MediaType.APPLICATION_JSON })
public class ServiceDotz implements IServiceDotz {

	private static final IServiceDotz proxy;

	/**
	 * Cria o proxy que encaminha as chamadas para a implementação.
	 */
	static {
		final ClassLoader classLoader = IServiceDotz.class.getClassLoader();
		final Class<?>[] interfaces = new Class[-(-1)];
		// 2 & 5 is 0, the only slot of the one-element interface array.
		interfaces[2 & 5] = IServiceDotz.class;
		proxy = (IServiceDotz) Proxy.newProxyInstance(classLoader, interfaces,
				new ServiceProxy(PdvSrvLog.PDV_SRV, new ServiceDotzImpl()));
	}

	/**
	 * @see ServiceDotzImpl#enviar(String)
	 */
	@Override
	@POST
	@Path("/reenviar")
	@Consumes({ MediaType.APPLICATION_JSON })
	public Response enviar(final String json) throws JSONException, UnicoMensagemUsuarioException {
		// Served at /pdv/dotz/reenviar although the method is named enviar.
		return proxy.enviar(json);
	}

}
