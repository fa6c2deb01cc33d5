/*
 * Looks up a postal code's address by POSTing a request body built around the code's digits to a
 * fixed endpoint, optionally through an authenticating proxy, then cutting field values out of the
 * returned HTML between text markers. getEnderecoPorCep strips non-digits, hands the result to
 * getCepResponse and copies four extracted entries into an EnderecoCEP. getCepResponse builds a
 * fresh client from getHttpClientBuilder on every call. A non-200 status or an I/O error is logged
 * and becomes a null result instead of an exception.
 */
package br.telnerio.commons.core.util.cep;

import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.ProxyAuthenticationStrategy;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

import evlarix.pojo.ContainerContaRest;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class BuscaCEPSigep {

    /**
     * Keys searched for in the response HTML; each one found becomes a map key in getCepResponse,
     * holding the text extracted for it.
     */
    private static final List<String> CAMPOS = Arrays.asList(
            ContainerContaRest.IiIIiiiiiiIiiI(""),
            TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
            ContainerContaRest.IiIIiiiiiiIiiI(""),
            TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
            ContainerContaRest.IiIIiiiiiiIiiI(""),
            TransmissorNfceUtil.IiIIiiiiiiIiiI(""),
            ContainerContaRest.IiIIiiiiiiIiiI(""));

    /**
     * Synchronized on the class, so concurrent lookups run one at a time. Returns null when the
     * lookup failed; on success, a field whose key was not found in the HTML is set to null, since
     * the map has no entry for it.
     */
    public static synchronized EnderecoCEP getEnderecoPorCep(Proxy proxy, String cep) {

        Map<String, String> cepResponse = getCepResponse(Util.apenasNumeros(cep), proxy);
        EnderecoCEP enderecoCep = null;
        if (cepResponse != null) {
            enderecoCep = new EnderecoCEP();
            enderecoCep.setUf(cepResponse.get(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
            enderecoCep.setBairro(cepResponse.get(ContainerContaRest.IiIIiiiiiiIiiI("")));
            enderecoCep.setCidade(cepResponse.get(TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
            enderecoCep.setLogradouro(cepResponse.get(ContainerContaRest.IiIIiiiiiiIiiI("")));
        }
        return enderecoCep;
    }

    private static Map<String, String> getCepResponse(String cep, Proxy proxy) {
        String cepTratado = cep;
        // The digits are spliced between a fixed prefix and suffix with no escaping, so the body
        // depends on cep being digits only, as getEnderecoPorCep passes it.
        String body = TransmissorNfceUtil.IiIIiiiiiiIiiI("") + cepTratado + ContainerContaRest.IiIIiiiiiiIiiI("");
        HttpPost request = new HttpPost(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        request.setHeader(new BasicHeader(ContainerContaRest.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        request.setHeader(new BasicHeader(ContainerContaRest.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        try {
            // An unknown charset name is rethrown unchanged through relancar, so the lookup aborts
            // with that exception instead of returning null.
            request.setEntity(new StringEntity(body, ContainerContaRest.IiIIiiiiiiIiiI("")));
        } catch (java.nio.charset.UnsupportedCharsetException erro) {
            throw relancar(erro);
        }

        // Try-with-resources closes the response and then the client after each call, so no
        // connection is reused between lookups.
        try (CloseableHttpClient httpClient = getHttpClientBuilder(proxy).build();
                CloseableHttpResponse consultaResposta = httpClient.execute(request);) {

            StatusLine statusLine = consultaResposta.getStatusLine();
            // Any status other than 200, including other 2xx codes, is logged with its code and
            // reason phrase and yields null.
            if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
                LogSistema.escreveErroFatal(new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("") + cepTratado + TransmissorNfceUtil.IiIIiiiiiiIiiI("") + statusLine.getStatusCode() + ContainerContaRest.IiIIiiiiiiIiiI("") + statusLine.getReasonPhrase()));
                return null;
            } else {
                Map<String, String> map = null;
                HttpEntity entity = consultaResposta.getEntity();
                // A 200 response with no entity returns null rather than an empty map, which makes
                // getEnderecoPorCep return null as well.
                if (entity != null) {
                    map = new HashMap<>();
                    String html = EntityUtils.toString(entity);
                    // Extrai de cada campo o conteúdo entre os marcadores que o cercam no HTML
                    for (String key : CAMPOS) {
                        // A key is extracted only when its opening marker (prefix + key + suffix)
                        // occurs in the page; keys not found are left out of the map.
                        if (html.contains(TransmissorNfceUtil.IiIIiiiiiiIiiI("") + key + ContainerContaRest.IiIIiiiiiiIiiI(""))) {
                            // The value runs from just past the first occurrence of the opening
                            // marker to the first occurrence of the closing marker. If the closing
                            // marker is missing or comes first, substring throws an
                            // IndexOutOfBoundsException, which the IOException handler below does
                            // not catch.
                            String conteudo = html.substring(html.indexOf(TransmissorNfceUtil.IiIIiiiiiiIiiI("") + key + ContainerContaRest.IiIIiiiiiiIiiI("")) + (TransmissorNfceUtil.IiIIiiiiiiIiiI("") + key + ContainerContaRest.IiIIiiiiiiIiiI("")).length(), html.indexOf(TransmissorNfceUtil.IiIIiiiiiiIiiI("") + key + ContainerContaRest.IiIIiiiiiiIiiI("")));
                            map.put(key, conteudo);
                        }
                    }
                }
                // The cast returns the same map object.
                return (HashMap) map;
            }
        } catch (IOException erro) {
            // I/O failures, including connect and read timeouts from the 15-second limits, are
            // logged with their message and yield null.
            LogSistema.escreveErroFatal(new UnicoMensagemUsuarioException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("") + cepTratado + TransmissorNfceUtil.IiIIiiiiiiIiiI("") + erro.getMessage()));
            return null;
        }
    }

    private static HttpClientBuilder getHttpClientBuilder(Proxy proxyPojo) {
        // Milliseconds, used alike for connecting, for waiting for a pooled connection and for
        // socket inactivity while reading.
        int timeOut = 15000;

        HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();

        httpClientBuilder.setDefaultRequestConfig(
                RequestConfig
                        .custom()
                        .setConnectTimeout(timeOut)
                        .setConnectionRequestTimeout(timeOut)
                        .setSocketTimeout(timeOut)
                        .build()
        );

        // With a proxy, requests go through its host and port, and its user and password are
        // offered only for that host and port. A port string that is not an integer makes
        // Integer.parseInt throw NumberFormatException. Without a proxy the client connects
        // directly.
        if (proxyPojo != null) {
            CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
            credentialsProvider.setCredentials(
                    new AuthScope(proxyPojo.getHost(), Integer.parseInt(proxyPojo.getPort())),
                    new UsernamePasswordCredentials(proxyPojo.getUser(), proxyPojo.getPassword())
            );
            httpClientBuilder.setProxy(new HttpHost(proxyPojo.getHost(), Integer.parseInt(proxyPojo.getPort())))
                    .setProxyAuthenticationStrategy(new ProxyAuthenticationStrategy())
                    .setDefaultCredentialsProvider(credentialsProvider);
        }
        return httpClientBuilder;
    }

    // Relança a exceção checada sem precisar declará-la na assinatura
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException relancar(Throwable erro) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception object is
        // thrown as is. The RuntimeException return type only lets callers write "throw
        // relancar(...)".
        throw (T) erro;
    }
}
