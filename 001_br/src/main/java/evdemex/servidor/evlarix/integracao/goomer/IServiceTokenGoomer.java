package evdemex.servidor.evlarix.integracao.goomer;


import javax.ws.rs.core.Response;

import org.json.JSONException;

/**
 * Serviço REST que fornece aos PDVs o token de acesso da Goomer.
 */
public interface IServiceTokenGoomer {

	Response getAccessToken(String json) throws JSONException;
}
