/*
 * Serves a single POST endpoint at /evlarix/tokengoomer/getaccesstoken. It hands the JSON body to
 * ServiceTokenGoomerImpl through a static proxy whose ServiceProxy handler is built with
 * GoomerLog.INT_FIS.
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

import evlarix.integracao.goomer.GoomerLog;

import evdemex.servidor.evlarix.integracao.goomer.IServiceTokenGoomer;
import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerImpl;

@Path("/evlarix/tokengoomer")
@Produces({ MediaType.APPLICATION_JSON })
public class ServiceTokenIGoomer implements IServiceTokenGoomer {
	// Created once and shared by all requests. Every getAccessToken call goes through the
	// ServiceProxy handler before it reaches the one ServiceTokenGoomerImpl.
	private static final IServiceTokenGoomer proxy = (IServiceTokenGoomer) Proxy.newProxyInstance(
			IServiceTokenGoomer.class.getClassLoader(), new Class<?>[] { IServiceTokenGoomer.class }, new ServiceProxy(GoomerLog.INT_FIS, new ServiceTokenGoomerImpl()));

	@Override
	@POST
	@Path("/getaccesstoken")
	@Consumes({ MediaType.APPLICATION_JSON })
	public Response getAccessToken(String json) throws JSONException {
		return proxy.getAccessToken(json);
	}
}
