/*
 * getInstance lazily builds one helper whose HttpClient is reused by every send. sendNotification
 * wraps the caller's notification object together with the device token, posts it with the server
 * key and turns the reply into a boolean.
 */
package br.telnerio.commons.modulo.r2d2rest.service.mobile;

import br.telnerio.commons.core.util.LogSistema;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Envia notificações aos aparelhos móveis pelo Firebase Cloud Messaging (API HTTP com chave do servidor).
 */
public class FCMHelper {

    private static final String URL_FCM = "https://fcm.googleapis.com/fcm/send";

    private static FCMHelper instance;

    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();

    /**
     * synchronized so that concurrent first calls cannot each create a separate helper.
     */
    public static synchronized FCMHelper getInstance() {
        if (instance == null) {
            instance = new FCMHelper();
        }
        return instance;
    }

    /**
     * Envia a notificação ao aparelho do token informado; devolve true quando o serviço aceitou o envio.
     */
    public boolean sendNotification(String chaveServidor, String tokenAparelho, JsonObject notificacao) {
        JsonObject corpo = new JsonObject();
        corpo.addProperty("to", tokenAparelho);
        corpo.add("notification", notificacao);
        // The connect timeout comes from the client, while this 30-second request timeout bounds
        // the wait for the response.
        HttpRequest request = HttpRequest.newBuilder(URI.create(URL_FCM))
                .timeout(Duration.ofSeconds(30))
                .header("Authorization", "key=" + chaveServidor)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(corpo.toString(), StandardCharsets.UTF_8))
                .build();
        try {
            HttpResponse<String> resposta = client.send(request, HttpResponse.BodyHandlers.ofString());
            // Only status 200 counts as accepted; any other status, such as 400 or 500, returns
            // false without anything being logged.
            return resposta.statusCode() == 200;
        } catch (IOException e) {
            LogSistema.escreveErroFatal(e);
            return false;
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers further up the stack still see the
            // interruption; unlike an IOException, this case is not logged.
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
