/*
 * Client for the Scanntech sales-channel REST API, built on java.net.http. Each public method
 * builds a path and hands it, with an optional body, to enviar. enviar puts the base URL and
 * encoded company in front of the path, adds Basic credentials, serializes the body with the
 * shared JSONUtil mapper, logs the request and the response, and returns the response body. One
 * HttpClient per instance is reused for every call, and configuration is read again on each
 * request. Network failures and interrupts are wrapped in ScanntechRequestException just like HTTP
 * errors, so callers only need to catch that one type.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.core.scanntechcanaisvenda.exception.ScanntechRequestException;
import br.telnerio.commons.core.scanntechcanaisvenda.json.PriceBatch;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductIdBatch;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StoreWarehouse;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StoreWarehouseResponse;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ConfiguracaoScanntechCanaisVenda;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import evdemex.servidor.PdvLog;

/**
 * REST client of the Scanntech sales-channel API: basic authentication with the configured user and
 * password, every path under the configured base URL and company. A non-2xx answer throws
 * {@link ScanntechRequestException} with the HTTP status.
 */
public class HttpClientScanntechCanaisVenda {

    /**
     * Used both as the connect timeout and as the timeout for each whole request.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(60);

    private final ConfiguracaoScanntechCanaisVenda configuracao;
    private final PdvLog log;
    private final HttpClient client;

    public HttpClientScanntechCanaisVenda(ConfiguracaoScanntechCanaisVenda configuracao, PdvLog log) {
        this.configuracao = configuracao;
        this.log = log;
        this.client = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();
    }

    /**
     * Pages through warehouses. A null or empty token fetches the first page; a later page adds an
     * encoded cursor, giving for example /store-warehouses?limit=50&nextCursor=abc.
     */
    public StoreWarehouseResponse getStoreWarehouses(String pageToken, int limit) {
        StringBuilder path = new StringBuilder("/store-warehouses?limit=").append(limit);
        if (pageToken != null && !pageToken.isEmpty()) {
            path.append("&nextCursor=").append(URLEncoder.encode(pageToken, StandardCharsets.UTF_8));
        }
        String resposta = enviar("GET", path.toString(), null);
        return JSONUtil.getObject(resposta, StoreWarehouseResponse.class);
    }

    public void postStoreWarehouse(StoreWarehouse storeWarehouse) {
        enviar("POST", "/store-warehouses", storeWarehouse);
    }

    public void putStoreWarehouse(StoreWarehouse storeWarehouse) {
        // The warehouse id is encoded as a path segment. A null id gives an empty segment, because
        // codificar maps null to "".
        enviar("PUT", "/store-warehouses/" + codificar(storeWarehouse.getId()), storeWarehouse);
    }

    public void postProducts(String storeId, ProductBatch batch) {
        enviar("POST", "/stores/" + codificar(storeId) + "/products", batch);
    }

    public void deleteProducts(String storeId, ProductIdBatch batch) {
        // Deletion is a POST to a /delete sub-path carrying the ids in the body, not an HTTP
        // DELETE.
        enviar("POST", "/stores/" + codificar(storeId) + "/products/delete", batch);
    }

    public void postPrices(String storeId, PriceBatch batch) {
        enviar("POST", "/stores/" + codificar(storeId) + "/prices", batch);
    }

    public void postStocks(String warehouseId, StockBatch batch) {
        enviar("POST", "/store-warehouses/" + codificar(warehouseId) + "/stock", batch);
    }

    private String enviar(String metodo, String path, Object corpo) {
        String url = configuracao.getUrlBase() + "/companies/" + codificar(configuracao.getEmpresa()) + path;
        // Joined as user:password, then Base64-encoded from its UTF-8 bytes for the Basic header.
        String credencial = configuracao.getUsuario() + ":" + configuracao.getSenha();
        try {
            String json = corpo == null ? null : JSONUtil.getObjectMapper().writeValueAsString(corpo);
            HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url)).timeout(TIMEOUT)
                    .header("Accept", "application/json")
                    .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credencial.getBytes(StandardCharsets.UTF_8)));
            // A call without a body, such as GET, sends no body and no Content-Type header.
            // Content-Type is set only when JSON is sent.
            if (json == null) {
                builder.method(metodo, HttpRequest.BodyPublishers.noBody());
            } else {
                builder.header("Content-Type", "application/json")
                        .method(metodo, HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8));
            }
            // Logs the method, the full URL and the JSON body, but not the Authorization header.
            log.debug(metodo, url, json);
            HttpResponse<String> response = client.send(builder.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            log.debug(response.statusCode(), response.body());
            // Any status outside 200 to 299, such as 404 or 500, throws with the response body and
            // the status. The body is returned only on success.
            if (response.statusCode() < 200 || response.statusCode() >= 300) {
                throw new ScanntechRequestException(response.body(), response.statusCode());
            }
            return response.body();
        } catch (IOException e) {
            throw new ScanntechRequestException(e.getMessage(), e);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again before wrapping, so code further up can still see that
            // the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new ScanntechRequestException(e.getMessage(), e);
        }
    }

    private static String codificar(String valor) {
        // URLEncoder does form encoding, so a space becomes "+" and "/" becomes "%2F". A null
        // becomes an empty string.
        return URLEncoder.encode(valor == null ? "" : valor, StandardCharsets.UTF_8);
    }
}
