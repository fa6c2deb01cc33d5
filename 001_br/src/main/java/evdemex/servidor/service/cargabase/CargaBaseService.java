/*
 * Exposes two JSON POST endpoints under "/jobs-pdv/pdv-carga-base" and forwards the raw request
 * body to one shared CargaBaseServiceImpl. Every call goes through a dynamic proxy whose handler
 * is ServiceProxy, built once when the class loads.
 */
package evdemex.servidor.service.cargabase;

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
import evdemex.servidor.service.ServiceProxy;

@Path("/jobs-pdv/pdv-carga-base")
@Produces(MediaType.APPLICATION_JSON)
public class CargaBaseService implements ICargaBaseService {

    /**
     * One static proxy serves all requests, so the single CargaBaseServiceImpl instance is shared
     * across concurrent calls. Method calls reach it through ServiceProxy's invoke, set up with
     * PdvSrvLog.PDV_SRV.
     */
    private static final ICargaBaseService proxy = (ICargaBaseService) Proxy.newProxyInstance(
            ICargaBaseService.class.getClassLoader(),
            new Class[]{ICargaBaseService.class},
            new ServiceProxy(PdvSrvLog.PDV_SRV, new CargaBaseServiceImpl()));

    @POST
    @Path("/gerar-arquivo")
    @Consumes(MediaType.APPLICATION_JSON)
    @Override
    public Response gerarArquivo(String body) throws JSONException, UnicoMensagemUsuarioException {
       // The body string is passed through unchanged; parsing happens in the implementation.
       return proxy.gerarArquivo(body);
    }
    
    @POST
    @Path("/arquivo-carga")
    @Consumes(MediaType.APPLICATION_JSON)
    @Override
    public Response getArquivo(String body) throws JSONException, UnicoMensagemUsuarioException {
      // Full path is "/jobs-pdv/pdv-carga-base/arquivo-carga"; the Response comes from the
      // implementation as is.
      return proxy.getArquivo(body);
    }
}
