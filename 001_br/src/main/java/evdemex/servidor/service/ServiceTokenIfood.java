/*
 * Serves a single POST endpoint at /evlarix/tokenifood/getaccesstoken. It passes the JSON body to
 * ServiceTokenIfoodImpl through a static proxy whose ServiceProxy handler uses IFoodLog.INT_FIS.
 */
package evdemex.servidor.service;

import java.lang.reflect.Proxy;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONException;

import evlarix.integracao.ifood.IFoodLog;

import evdemex.servidor.evlarix.integracao.ifood.IServiceTokenIfood;
import evdemex.servidor.evlarix.integracao.ifood.ServiceTokenIfoodImpl;

@Path("/evlarix/tokenifood")
@Produces({MediaType.APPLICATION_JSON})
public class ServiceTokenIfood implements IServiceTokenIfood {
    // Created once at class load. Because the proxy is static, every instance the JAX-RS runtime
    // creates shares this single ServiceTokenIfoodImpl behind the handler.
    private static final IServiceTokenIfood proxy = (IServiceTokenIfood) Proxy.newProxyInstance(IServiceTokenIfood.class.getClassLoader(), new Class<?>[]{IServiceTokenIfood.class}, new ServiceProxy(IFoodLog.INT_FIS, new ServiceTokenIfoodImpl()));

    // An explicit public no-argument constructor, which lets the JAX-RS runtime instantiate the
    // resource.
    public ServiceTokenIfood() {
    }

    @Override
    @POST
    @Path("/getaccesstoken")
    @Consumes({"application/json"})
    public Response getAccessToken(String jsonRequest) throws JSONException {
        return proxy.getAccessToken(jsonRequest);
    }
}
