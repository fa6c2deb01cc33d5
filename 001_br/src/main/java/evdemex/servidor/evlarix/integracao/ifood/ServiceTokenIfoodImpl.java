/*
 * Answers a PDV's iFood token request: it reads the session from the JSON, asks AutenticadorIfood
 * for the token over a new client and returns that token in an OK response.
 */
package evdemex.servidor.evlarix.integracao.ifood;

import br.telnerio.commons.core.sistema.StatelessRequest;

import javax.ws.rs.core.Response;

import org.json.JSONException;

import evdemex.servidor.service.AbstractServicePdv;
import evdemex.servidor.service.IServiceImpl;
import evlarix.integracao.ifood.IFoodLog;
import evlarix.integracao.ifood.client.AutenticadorIfood;
import evlarix.integracao.ifood.client.IfoodHttpsClient;

/**
 * Entrega ao PDV o token de acesso do iFood da filial da sessão.
 */
public class ServiceTokenIfoodImpl extends AbstractServicePdv implements IServiceTokenIfood, IServiceImpl {

	@Override
	public Response getAccessToken(String json) throws JSONException {
		StatelessRequest request = getObject(json, StatelessRequest.class);
		// A new IfoodHttpsClient logging to IFoodLog.INT_FIS is built on each call. Only the
		// session is passed, with no refresh flag or current token as in the Goomer service.
		String token = AutenticadorIfood.getAccessToken(new IfoodHttpsClient(IFoodLog.INT_FIS), request.getSessao());
		return okRequest(token);
	}
}
