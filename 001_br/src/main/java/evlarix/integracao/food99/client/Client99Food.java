/*
 * Calls the delivery platform's order API for one shop. It polls and acknowledges events, reads
 * order details, and posts status changes and cancellation answers. Every call goes through
 * requisicaoComToken, which takes a bearer token from Autenticador99Food and renews it once when
 * the server answers 401. Tokens are cached in Autenticador99Food by shop id, so all instances for
 * the same shop share one token.
 */
package evlarix.integracao.food99.client;

import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Evento99Food;

import com.sun.jersey.api.client.ClientResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.MediaType;

import evlarix.helper.PedidoUtil;
import evlarix.integracao.client.EvlarixIntegracaoHttpsClient;
import evlarix.integracao.client.EvlarixIntegracaoRequestException;
import evlarix.integracao.food99.json.AckEvent;
import evlarix.integracao.food99.json.Order;
import evlarix.integracao.food99.json.OrderConfirmed;
import evlarix.integracao.food99.json.RequestCancelled;
import evlarix.integracao.food99.json.RequestDenied;

public class Client99Food {

    /**
     * Sent by the actions that take no payload, and substituted in requisicaoComToken when the
     * body is null.
     */
    private static final String CORPO_VAZIO = "";
    private static final int SEM_CONTEUDO = ClientResponse.Status.NO_CONTENT.getStatusCode();

    private final OpenDeliveryHttpsClient httpsClient;
    private final String appShopId;

    public Client99Food(OpenDeliveryHttpsClient httpsClient, String appShopId) {
        this.httpsClient = httpsClient;
        this.appShopId = appShopId;
    }

    /**
     * Returns an empty list when the server answers 204 or sends a null or empty body. Otherwise
     * the body is parsed as a collection of Evento99Food.
     */
    public List<Evento99Food> pollingEventos() {
        ClientResponse resp = requisicaoComToken(PedidoUtil.IiIIiiiiiiIiiI(""),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.GET, null);

        if (resp.getStatus() == SEM_CONTEUDO) {
            return Collections.emptyList();
        }

        String body = EvlarixIntegracaoHttpsClient.getEntity(resp);
        if (Util.stringNullOrEmpty(body)) {
            return Collections.emptyList();
        }

        return JSONUtil.getObjectCollection(body, Evento99Food.class);
    }

    /**
     * A null or empty list sends nothing. Otherwise one POST carries one AckEvent per event, in
     * the same order, built from its event id, order id and type.
     */
    public void acknowledgment(List<Evento99Food> eventos) {
        if (Util.listNullOrEmpty(eventos)) {
            return;
        }

        List<AckEvent> acks = new ArrayList<>(eventos.size());
        eventos.forEach(e -> acks.add(new AckEvent(e.getEventId(), e.getOrderId(), e.getEventType())));

        requisicaoComToken(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, JSONUtil.objectToJson(acks));
    }

    /**
     * The raw response text is stored on the parsed order's originalJson. A null parse result is
     * returned unchanged.
     */
    public Order orderDetails(String orderId) {
        ClientResponse resp = requisicaoComToken(new StringBuilder().append(PedidoUtil.IiIIiiiiiiIiiI("")).append(orderId).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.GET, null);

        String body = EvlarixIntegracaoHttpsClient.getEntity(resp);
        Order order = JSONUtil.getObject(body, Order.class);

        if (order != null) {
            order.originalJson = body;
        }

        return order;
    }

    /**
     * Each order action builds its path from a fixed segment, the order id and a second fixed
     * segment. Actions differ only in those segments and in whether a JSON body is serialized or
     * CORPO_VAZIO is sent.
     */
    public void confirm(String orderId, OrderConfirmed body) {
        requisicaoComToken(new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(orderId)
                .append(PedidoUtil.IiIIiiiiiiIiiI("")).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, JSONUtil.objectToJson(body));
    }

    public void readyForPickup(String orderId) {
        requisicaoComToken(new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(orderId)
                .append(PedidoUtil.IiIIiiiiiiIiiI("")).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, CORPO_VAZIO);
    }

    public void dispatch(String orderId) {
        requisicaoComToken(new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(orderId)
                .append(PedidoUtil.IiIIiiiiiiIiiI("")).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, CORPO_VAZIO);
    }

    public void delivered(String orderId) {
        requisicaoComToken(new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(orderId)
                .append(PedidoUtil.IiIIiiiiiiIiiI("")).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, CORPO_VAZIO);
    }

    public void pickedUp(String orderId) {
        requisicaoComToken(new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(orderId)
                .append(PedidoUtil.IiIIiiiiiiIiiI("")).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, CORPO_VAZIO);
    }

    public void requestCancellation(String orderId, RequestCancelled body) {
        requisicaoComToken(new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(orderId)
                .append(PedidoUtil.IiIIiiiiiiIiiI("")).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, JSONUtil.objectToJson(body));
    }

    public void acceptCancellation(String orderId) {
        requisicaoComToken(new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(orderId)
                .append(PedidoUtil.IiIIiiiiiiIiiI("")).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, CORPO_VAZIO);
    }

    public void denyCancellation(String orderId, RequestDenied body) {
        requisicaoComToken(new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(orderId)
                .append(PedidoUtil.IiIIiiiiiiIiiI("")).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, JSONUtil.objectToJson(body));
    }

    /**
     * The code is appended after the trailing fixed segment, so it becomes the last part of the
     * path.
     */
    public void validateCode(String orderId, String code) {
        requisicaoComToken(new StringBuilder().append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(orderId)
                .append(PedidoUtil.IiIIiiiiiiIiiI("")).append(code).toString(),
                EvlarixIntegracaoHttpsClient.MetodoRequisicao.POST, CORPO_VAZIO);
    }

    /**
     * The body is sent through toString, so callers pass JSON that is already serialized; null
     * becomes CORPO_VAZIO.
     */
    private ClientResponse requisicaoComToken(String url,
            EvlarixIntegracaoHttpsClient.MetodoRequisicao method, Object body) {
        String json = body == null ? CORPO_VAZIO : body.toString();

        // Comes from the cache while it is still valid. It may be null when the token request
        // returned none, and it is passed on unchanged.
        String token = Autenticador99Food.getAccessToken(httpsClient, appShopId, false);

        try {
            return httpsClient.requisicaoBearer(url, method,
                    MediaType.APPLICATION_JSON_TYPE, token, json);
        } catch (EvlarixIntegracaoRequestException e) {
            // Only a 401 leads to the retry; any other status is rethrown to the caller.
            if (e.getStatusHttp() != ClientResponse.Status.UNAUTHORIZED.getStatusCode()) {
                throw e;
            }

            httpsClient.logDebug(new Object[] { InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("") });

            // token rejeitado: força a renovação e repete a requisição uma vez
            token = Autenticador99Food.getAccessToken(httpsClient, appShopId, true);
            // This call sits outside the try, so a second failure, even another 401, propagates
            // without a further retry.
            return httpsClient.requisicaoBearer(url, method,
                    MediaType.APPLICATION_JSON_TYPE, token, json);
        }
    }

}
