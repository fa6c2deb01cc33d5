/*
 * JAX-RS resource under /pdv/dav whose four POST methods each pass the raw body to a shared proxy.
 * Every call therefore runs through ServiceProxy, which holds the PDV server log and one
 * ServiceDavImpl that does the work. No @Consumes is declared, so bodies of any content type are
 * accepted.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.lang.reflect.Proxy;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONException;

import evdemex.servidor.PdvSrvLog;

@Path("/pdv/dav")
@Produces({ MediaType.APPLICATION_JSON })
public class ServiceDav implements IServiceDav {

    // Built once at class load and shared by every request and resource instance.
    private static final IServiceDav proxy;

    /**
     * Cria o proxy que encaminha as chamadas para a implementação.
     */
    static {
        final ClassLoader classLoader = IServiceDav.class.getClassLoader();
        // One-slot array filled at index 0, since the proxy implements only IServiceDav, which
        // keeps the cast below valid.
        final Class<?>[] interfaces = new Class[-(-1)];
        interfaces[3 ^ 3] = IServiceDav.class;
        proxy = (IServiceDav)Proxy.newProxyInstance(classLoader, interfaces, new ServiceProxy(PdvSrvLog.PDV_SRV, new ServiceDavImpl()));
    }

	/**
	 * @see ServiceDavImpl#getDav(String)
	 */
	@Override
	@POST
	@Path("/dav")
	public Response getDav(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.getDav(json);
	}

	/**
	 * @see ServiceDavImpl#mesclarPreVenda(String)
	 */
	@Override
	@POST
	@Path("/mesclarprevenda")
	public Response mesclarPreVenda(final String json) throws JSONException, UnicoMensagemUsuarioException {
		// Served at /pdv/dav/mesclarprevenda; the impl answers with okRequest rather than
		// okRequestObject.
		return proxy.mesclarPreVenda(json);
	}

	/**
	 * @see ServiceDavImpl#consultarDav(String)
	 */
	@Override
	@POST
	@Path("/consultardav")
	public Response consultarDav(final String json) throws JSONException {
		return proxy.consultarDav(json);
	}

	/**
	 * @see ServiceDavImpl#getPrevendasPendentes(String)
	 */
	@Override
	@POST
	@Path("/getprevendaspendentes/read")
	public Response getPrevendasPendentes(final String json) throws JSONException, UnicoMensagemUsuarioException {
		return proxy.getPrevendasPendentes(json);
	}

}
