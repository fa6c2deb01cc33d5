package evdemex.servidor.evlarix.integracao.ifood;

import javax.ws.rs.core.Response;

import org.json.JSONException;

/**
 * Serviço REST que fornece aos PDVs o token de acesso do iFood.
 */
public interface IServiceTokenIfood {

	Response getAccessToken(String json) throws JSONException;
}
