/*
 * Sends order-management HTTP calls through a GoomerHttpsClient, routing every one through
 * requisicaoComToken, which passes a cached access token to requisicaoXApiKey and, on a 401
 * response, gets a forced new token and retries once. Tokens come from the caller-supplied
 * function, which receives a force flag and the current cached token, so token storage and renewal
 * live outside this class. Read methods parse responses into OrderList or Order. Write methods
 * rethrow selected failure statuses (400, 404, 409) as new exceptions with the same status and
 * pass other failures through unchanged.
 */
package evlarix.integracao.goomer.client;

import br.telnerio.commons.core.util.JSONUtil;

import com.sun.jersey.api.client.ClientResponse;

import java.util.function.BiFunction;

import javax.ws.rs.core.MediaType;

import org.json.JSONObject;

import evlarix.integracao.client.EvlarixIntegracaoHttpsClient;
import evlarix.integracao.client.EvlarixIntegracaoHttpsClient.MetodoRequisicao;
import evlarix.integracao.client.EvlarixIntegracaoRequestException;
import evlarix.integracao.goomer.json.Bill;
import evlarix.integracao.goomer.json.Order;
import evlarix.integracao.goomer.json.OrderList;

public class GoomerClient {

    /**
     * Holds the last token obtained. It is null until the first request, is reused across calls,
     * and is replaced whenever a 401 forces a renewal.
     */
    private String tokenCache;
    private GoomerHttpsClient httpsClient;
    /**
     * Token provider: the first argument says whether to force a new token, the second is the
     * currently cached one (null before the first fetch), and the result becomes the new cached
     * token.
     */
    private BiFunction<Boolean, String, String> funcaoGetAccessToken;

    public GoomerClient(BiFunction<Boolean, String, String> funcao, GoomerHttpsClient client) {
        this.httpsClient = client;
        this.funcaoGetAccessToken = funcao;
    }

    /**
     * Loads a token lazily on first use and sends the body as its toString() text, or an empty
     * string when it is null. On a 401 it requests a forced token and repeats the call once; that
     * retry is not caught, so a second 401 reaches the caller. Any other status is rethrown as is.
     */
    private ClientResponse requisicaoComToken(String url, MetodoRequisicao metodo, MediaType mediaType, Object corpo) {
        if (this.tokenCache == null || this.tokenCache.isEmpty()) {
            this.httpsClient.logDebug("");
            this.tokenCache = getAcessToken(false);
        }
        String s = corpo == null ? "" : corpo.toString();
        try {
            return this.httpsClient.requisicaoXApiKey(url, metodo, mediaType, this.tokenCache, s);
        } catch (EvlarixIntegracaoRequestException e) {
            // Token rejected: force a new one and retry once
            if (e.getStatusHttp() == ClientResponse.Status.UNAUTHORIZED.getStatusCode()) {
                this.httpsClient.logDebug("");
                // The true flag tells the provider the cached token was rejected, and the rejected
                // value is handed over as the second argument.
                this.tokenCache = getAcessToken(true);
                return this.httpsClient.requisicaoXApiKey(url, metodo, mediaType, this.tokenCache, s);
            }
            throw e;
        }
    }

    private String getAcessToken(boolean forcar) {
        return this.funcaoGetAccessToken.apply(forcar, this.tokenCache);
    }

    public OrderList ordersListNew() {
        ClientResponse response = requisicaoComToken("", MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE, null);
        return EvlarixIntegracaoHttpsClient.getResponseObject(response, OrderList.class);
    }

    /**
     * Reads the body once as text, parses it into Order and stores the same text in originalJson,
     * so the raw JSON travels with the parsed object.
     */
    public Order ordersDetails(String id) {
        ClientResponse response = requisicaoComToken(new StringBuilder().append("").append(id).toString(), MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE, null);
        String entity = EvlarixIntegracaoHttpsClient.getEntity(response);
        Order pedido = JSONUtil.getObject(entity, Order.class);
        pedido.originalJson = entity;
        return pedido;
    }

    /**
     * Posts a one-field JSON object holding valor to a path built from id. A 409 becomes a new
     * exception with the same status; every other failure propagates unchanged.
     */
    public void accept(String id, String valor) {
        String caminho = new StringBuilder().append("").append(id).toString();
        JSONObject json = new JSONObject();
        JSONUtil.put(json, "", valor);
        int statusHttp;
        try {
            requisicaoComToken(caminho, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, json);
        } catch (EvlarixIntegracaoRequestException e) {
            if ((statusHttp = e.getStatusHttp()) == 409) {
                throw new EvlarixIntegracaoRequestException("", statusHttp);
            }
            throw e;
        }
    }

    /**
     * Same request shape and 409 handling as accept, posting valor for the given id.
     */
    public void deny(String id, String valor) {
        String caminho = new StringBuilder().append("").append(id).toString();
        JSONObject json = new JSONObject();
        JSONUtil.put(json, "", valor);
        int statusHttp;
        try {
            requisicaoComToken(caminho, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, json);
        } catch (EvlarixIntegracaoRequestException e) {
            if ((statusHttp = e.getStatusHttp()) == 409) {
                throw new EvlarixIntegracaoRequestException("", statusHttp);
            }
            throw e;
        }
    }

    public OrderList ordersListCancelled() {
        ClientResponse response = requisicaoComToken("", MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE, null);
        return EvlarixIntegracaoHttpsClient.getResponseObject(response, OrderList.class);
    }

    /**
     * Posts with no body, which requisicaoComToken sends as an empty string. A 404 or 409 is each
     * rethrown as a new exception keeping its status.
     */
    public void cancel(String id) {
        String caminho = new StringBuilder().append("").append(id).toString();
        int statusHttp;
        try {
            requisicaoComToken(caminho, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, null);
        } catch (EvlarixIntegracaoRequestException e) {
            if ((statusHttp = e.getStatusHttp()) == 404) {
                throw new EvlarixIntegracaoRequestException("", statusHttp);
            }
            if (statusHttp == 409) {
                throw new EvlarixIntegracaoRequestException("", statusHttp);
            }
            throw e;
        }
    }

    /**
     * Shared by the three status methods. It lowercases the status before posting, so callers may
     * pass any case; a null status throws NullPointerException before any request is made. A 400,
     * 404 or 409 is rethrown with the same code.
     */
    private void update(String id, String status) {
        String caminho = new StringBuilder().append("").append(id).toString();
        JSONObject json = new JSONObject();
        JSONUtil.put(json, "", status.toLowerCase());
        int statusHttp;
        try {
            requisicaoComToken(caminho, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, json);
        } catch (EvlarixIntegracaoRequestException e) {
            if ((statusHttp = e.getStatusHttp()) == 400) {
                throw new EvlarixIntegracaoRequestException("", statusHttp);
            } else if (statusHttp == 404) {
                throw new EvlarixIntegracaoRequestException("", statusHttp);
            } else if (statusHttp == 409) {
                throw new EvlarixIntegracaoRequestException("", statusHttp);
            }
            throw e;
        }
    }

    /**
     * Each of these three wrappers delegates to update with its own fixed status value.
     */
    public void orderPreparing(String id) {
        update(id, "");
    }

    public void orderDelivering(String id) {
        update(id, "");
    }

    public void orderFinished(String id) {
        update(id, "");
    }

    /**
     * Unlike the other writes, this uses PUT, serializes the whole Bill through JSONUtil, and lets
     * every failure propagate without remapping.
     */
    public void update(Bill bill) {
        String caminho = "";
        JSONObject jsonObject = JSONUtil.getJSONObject(bill);
        requisicaoComToken(caminho, MetodoRequisicao.PUT, MediaType.APPLICATION_JSON_TYPE, jsonObject);
    }
}
