/*
 * Exposes the PDV closing operations as JAX-RS POST endpoints under /fechamento that take and
 * return JSON. Each endpoint only forwards the raw body to one shared dynamic proxy, built once
 * when the class loads. The proxy's ServiceProxy handler receives every call before
 * ServiceFechamentoPdvImpl.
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

@Path("/fechamento")
@Produces(MediaType.APPLICATION_JSON)
public class ServiceFechamentoPdv implements IServiceFechamentoPdv {

  /**
   * Because the proxy implements IServiceFechamentoPdv, a new interface method passes through
   * ServiceProxy with no change here. It still needs its own annotated forwarder in this class to
   * be reachable over HTTP.
   */
  private final static IServiceFechamentoPdv proxy =
      (IServiceFechamentoPdv) Proxy.newProxyInstance(IServiceFechamentoPdv.class.getClassLoader(),
          new Class[] {IServiceFechamentoPdv.class},
          new ServiceProxy(PdvSrvLog.PDV_SRV, new ServiceFechamentoPdvImpl()));

  @POST
  @Path("/buscarfechamentologin")
  @Consumes(MediaType.APPLICATION_JSON)
  @Override
  public Response getFechamentoLogin(String o)
      throws JSONException, UnicoMensagemUsuarioException {
    return proxy.getFechamentoLogin(o);
  }

  @POST
  @Path("/buscarfechamento")
  @Consumes(MediaType.APPLICATION_JSON)
  @Override
  public Response getFechamento(String o) throws JSONException {
    return proxy.getFechamento(o);
  }

  @POST
  @Path("/saldo")
  @Consumes(MediaType.APPLICATION_JSON)
  @Override
  public Response getSaldo(String o) throws JSONException {
    return proxy.getSaldo(o);
  }

  @POST
  @Path("/criar")
  @Consumes(MediaType.APPLICATION_JSON)
  @Override
  public Response criar(String o) throws JSONException, UnicoMensagemUsuarioException {
    return proxy.criar(o);
  }

  @POST
  @Path("/alterar")
  @Consumes(MediaType.APPLICATION_JSON)
  @Override
  public Response alterar(String o) throws JSONException, UnicoMensagemUsuarioException {
    return proxy.alterar(o);
  }

  @POST
  @Path("/relatorio")
  @Consumes(MediaType.APPLICATION_JSON)
  @Override
  public Response relatorio(String o) throws JSONException {
    return proxy.relatorio(o);
  }

}
