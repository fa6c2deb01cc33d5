/*
 * Wraps a Jersey client response together with the URL and the JSON body that produced it, so the
 * request can be inspected or logged next to the status, headers and body. The body and headers
 * are read from the wrapped response on first access and cached after that.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import com.sun.jersey.api.client.ClientResponse;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

public class ClientResponseEcommerce {

    private ClientResponse response;
    private MultivaluedMap<String, String> mapHeaders;
    private String urlUtilizada;
    private String jsonEnvio;
    private String retorno;

    public ClientResponseEcommerce(ClientResponse response, String urlUtilizada, String jsonEnvio) {
        this.response = response;
        this.urlUtilizada = urlUtilizada;
        this.jsonEnvio = jsonEnvio;
    }

    public ClientResponse getResponse() {
        return response;
    }

    public String getJsonEnvio() {
        if (jsonEnvio == null) {
            jsonEnvio = "";
        }
        return jsonEnvio;
    }

    public void setJsonEnvio(String jsonEnvio) {
        this.jsonEnvio = jsonEnvio;
    }

    public String getRetorno() {
        // The entity stream is consumed by the first read, so the body is read once and kept. A
        // failure while reading stores an empty string, which is cached too, so later calls return
        // it without retrying.
        if (retorno == null) {
            try {
                retorno = response.getEntity(String.class);
            } catch (Throwable e) {
                retorno = "";
            }
        }
        return retorno;
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

    public int getStatus() {
        return response.getStatus();
    }

    public Response.StatusType getStatusInfo() {
        return response.getStatusInfo();
    }

    public String getUrlUtilizada() {
        return urlUtilizada;
    }

    public MultivaluedMap<String, String> getMapHeaders() {
        if (mapHeaders == null) {
            mapHeaders = response.getHeaders();
        }
        return mapHeaders;
    }

}
