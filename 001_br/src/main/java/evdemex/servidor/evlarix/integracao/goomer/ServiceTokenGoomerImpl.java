package evdemex.servidor.evlarix.integracao.goomer;

import javax.ws.rs.core.Response;

import org.json.JSONException;

import evdemex.servidor.service.AbstractServicePdv;
import evdemex.servidor.service.IServiceImpl;
import evlarix.integracao.goomer.GoomerLog;
import evlarix.integracao.goomer.client.AutenticadorGoomer;
import evlarix.integracao.goomer.client.GoomerHttpsClient;
import evlarix.pojo.dto.goomer.GetAccessTokenGoomerRequest;

/**
 * Entrega ao PDV o token de acesso da Goomer da filial, renovando-o quando o PDV informa que o atual
 * foi recusado.
 */
public class ServiceTokenGoomerImpl extends AbstractServicePdv implements IServiceTokenGoomer, IServiceImpl {

	@Override
	public Response getAccessToken(String json) throws JSONException {
		GetAccessTokenGoomerRequest request = getObject(json, GetAccessTokenGoomerRequest.class);
		String token = AutenticadorGoomer.getAccessToken(new GoomerHttpsClient(GoomerLog.INT_FIS), request.isRefresh(),
				request.getTokenAtual(), request.getSessao());
		return okRequest(token);
	}
}
