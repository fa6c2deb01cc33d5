/*
 * Abstract base for clients of an HTTP API: it builds GET, POST, PUT and DELETE requests against a
 * base URL, sends each one through a newly built Apache HttpClient, and returns an
 * HttpClientResponse or a Java object mapped from the JSON body. Subclasses supply getToken, and
 * requisicaoComToken uses it to get an authorization value when none is held or when the server
 * answers not-authorized, then retries once. The token lives in a field, is written encrypted to
 * tokenFile after each successful authorization, and is read back by deserializarToken.
 * serializarToken writes to the file last given to deserializarToken. Timeouts, proxy and SSL
 * socket factory settings apply to every client built for a request.
 */
package br.telnerio.commons.core.httpclient;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.ProxyAuthenticationStrategy;
import org.apache.http.util.EntityUtils;

import evlarix.integracao.food99.json.SponsorshipValue;

import evdemex.servidor.PdvLog;

public abstract class UnicoHttpClient {

    /**
     * Size thresholds used by embelezarTamanho to choose the unit for logged body sizes.
     */
    private static final int KB = 1024;
    private static final int MB = KB * 1024;

    protected final PdvLog log = new PdvLog(SponsorshipValue.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));

    /**
     * token holds the full header value, type plus space plus token. When tipoToken is set it
     * replaces the type returned by the authorization response.
     */
    private String url, tipoToken, token;

    /**
     * Built lazily by getSocketFactory and then reused for every later request.
     */
    protected SSLConnectionSocketFactory sslCSF;
    private File tokenFile;
    private Proxy proxy;
    /**
     * Kept in milliseconds: the setters take seconds and multiply by 1000.
     */
    private int connectTimeout, socketTimeout;

    /**
     * When the returned response is ok, its entity must parse as AuthResponse, because autorizacao
     * reads the type and token from it.
     */
    protected abstract HttpClientResponse getToken() throws UnicoServicoIndisponivelException;

    //construtores
    protected UnicoHttpClient(final String url) {
        this.url = url;
        // The defaults are 10 s to connect and 30 s to read, stored as 10000 and 30000 ms.
        setConnectTimeout(10);
        setSocketTimeout(30);
    }

    protected void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Envia uma requisição para a API acoplando o token de autorização como header.
     * Se o token ainda não existir ou não for aceito, uma nova autorização é feita.
     *
     * @param request requisição
     * @param tClass  classe de retorno
     * @return resposta
     */
    protected <E> E requisicaoComToken(final HttpRequestBase request, final Class<E> tClass) throws UnicoMensagemUsuarioException {
        // Only responses that isOk or isCreated accept get mapped to tClass. Any other status is
        // turned into an exception by throwHttpExceptionIfNotOk.
        final HttpClientResponse response = requisicaoComToken(request);
        throwHttpExceptionIfNotOk(response);
        return toObject(response.getEntity(), tClass);
    }

    protected HttpClientResponse requisicaoComToken(final HttpRequestBase request) throws UnicoServicoIndisponivelException {
        // Authorization is lazy. If it fails, the failed authorization response is returned to the
        // caller and the request itself is never sent.
        if (token == null) {
            final HttpClientResponse autenticacao = autorizacao();
            if (!autenticacao.isOk())
                return autenticacao;
        }
        // addHeader is used on the first send. The retry below uses setHeader so the stale value
        // is replaced rather than sent twice.
        request.addHeader("", token);
        HttpClientResponse result = requisicao(request);
        // There is only one retry. If the server still refuses after a fresh token, that response
        // is returned as it stands.
        if (result.isNotAutorizado()) {
            final HttpClientResponse autenticacao = autorizacao();
            if (!autenticacao.isOk())
                return autenticacao;
            request.setHeader("", token);
            result = requisicao(request);
        }
        return result;
    }

    private HttpClientResponse autorizacao() throws UnicoServicoIndisponivelException {
        final HttpClientResponse resp = getToken();
        if (resp.isOk()) {
            final AuthResponse authResponse = toObject(resp.getEntity(), AuthResponse.class);
            // For example, with tipoToken null and an AuthResponse of type "Bearer" and token
            // "abc", the stored value is "Bearer abc".
            token = (tipoToken != null ? tipoToken : authResponse.getTipo()) + " " + authResponse.getToken();
            // The token is persisted right away so that a later deserializarToken on the same file
            // can reuse it without calling getToken.
            serializarToken();
        }
        return resp;
    }

    /**
     * Envia uma requisição para a API.
     *
     * @param request requisição
     */
    protected HttpClientResponse requisicao(final HttpRequestBase request) throws UnicoServicoIndisponivelException {
        // With the flag false, the body of the response is written to the log.
        return requisicao(request, (boolean) false);
    }

    /**
     * Envia uma requisição para a API.
     *
     * @param request         requisição
     * @param suprimirCorpoLog se falso imprime o corpo no log
     */
    protected HttpClientResponse requisicao(final HttpRequestBase request, final boolean suprimirCorpoLog) throws UnicoServicoIndisponivelException {
        // Start time for the duration log in the finally block, which runs after success and after
        // failure.
        final long tempoInicial = System.currentTimeMillis();
        try {
            HttpClientBuilder builder = getHttpClientBuilder();
            // A new client is built for each call and closed together with the response by
            // try-with-resources, so no connection is kept between calls.
            try (final CloseableHttpClient httpClient = builder.build();
                 final CloseableHttpResponse response = httpClient.execute(request)) {
                final HttpClientResponse httpClientResponse = new HttpClientResponse();
                httpClientResponse.setStatusLine(response.getStatusLine());
                // The body is read fully into a String while the response is still open, since the
                // stream is gone once the try block closes it.
                httpClientResponse.setEntity(EntityUtils.toString(response.getEntity()));
                log.info(SponsorshipValue.IiIIiiiiiiIiiI(""), httpClientResponse.getStatusCode(), "", httpClientResponse.getReasonPhrase());
                // The body is logged only when the caller did not suppress it and it is not null
                // or empty.
                if (!suprimirCorpoLog && !Util.stringNullOrEmpty(httpClientResponse.getEntity()))
                    logarEntity(httpClientResponse.getEntity());
                return httpClientResponse;
            } catch (final IOException ex2) {
                log.erro(ex2);
                throw new UnicoServicoIndisponivelException(PautaPrecoUtil.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), ex2);
            }
        } finally {
            log.info(PautaPrecoUtil.IiIIiiiiiiIiiI(""), System.currentTimeMillis() - tempoInicial, SponsorshipValue.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Envia uma requisição para a API e converte para um objeto do Java.
     *
     * @param request         requisição
     * @param tClass          classe de retorno
     * @return objeto de retorno
     */
    protected <E> E requisicao(final HttpRequestBase request, final Class<E> tClass) throws UnicoMensagemUsuarioException {
        // No authorization header is added here, so this overload suits endpoints that need no
        // token.
        final HttpClientResponse response = requisicao(request);
        throwHttpExceptionIfNotOk(response);
        return toObject(response.getEntity(), tClass);
    }

    /**
     * Gera uma requisição do tipo POST serializando o objeto recebido no corpo da requisição.
     *
     * @param path   caminho da requisição
     * @param object objeto do corpo
     * @return requisição
     */
    protected HttpPost post(final String path, final Object object) {
        // A null object gives a null JSON string, and post then builds the request with no body.
        final String json = toJSON(object);
        return post(path, json, ContentType.APPLICATION_JSON);
    }

    /**
     * Gera uma requisição do tipo POST.
     *
     * @param path        caminho da requisição
     * @param json        corpo da requisição
     * @param contentType tipo do conteúdo
     * @return requisição POST com o caminho atual
     */
    protected HttpPost post(final String path, final String json, final ContentType contentType) {
        // The endpoint is the base URL and path concatenated with no separator added, so one of
        // them must supply the slash.
        final String endpoint = url + path;
        log.info(PautaPrecoUtil.IiIIiiiiiiIiiI(""), endpoint);
        final HttpPost post = new HttpPost(endpoint);
        if (json != null) {
            logarEntity(json);
            post.setEntity(new StringEntity(json, contentType));
        }
        return post;
    }

    /**
     * Gera uma requisição do tipo DELETE.
     *
     * @param path caminho da requisição
     * @return requisição DELETE com o caminho atual
     */
    protected HttpDelete delete(final String path) {
        final String endpoint = url + path;
        log.info(SponsorshipValue.IiIIiiiiiiIiiI(""), endpoint);
        return new HttpDelete(endpoint);
    }

    /**
     * Gera uma requisição do tipo GET.
     *
     * @param path caminho da requisição
     * @return requisição GET com o caminho atual
     */
    protected HttpGet get(final String path) {
        final String endpoint = url + path;
        log.info(PautaPrecoUtil.IiIIiiiiiiIiiI(""), endpoint);
        return new HttpGet(endpoint);
    }

    /**
     * Gera uma requisição do tipo GET passando um corpo.
     *
     * @param object objeto do corpo
     * @return requisição GET com o caminho atual
     */
    protected HttpGetWithEntity get(final String path, final Object object) {
        // Unlike post, the body is set unconditionally, so the object is expected to be non-null.
        final String json = toJSON(object);
        final String endpoint = url + path;
        log.info(SponsorshipValue.IiIIiiiiiiIiiI(""), endpoint);
        logarEntity(json);
        final HttpGetWithEntity get = new HttpGetWithEntity(endpoint);
        get.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        return get;
    }

    /**
     * Gera uma requisição do tipo PUT serializando o objeto recebido no corpo da requisição.
     *
     * @param path   caminho da requisição
     * @param object objeto do corpo
     * @return requisição PUT com o caminho atual
     */
    protected HttpPut put(final String path, final Object object) {
        // As with the GET that has a body, the entity is always set, so a non-null object is
        // expected.
        final String json = toJSON(object);
        final String endpoint = url + path;
        log.info(PautaPrecoUtil.IiIIiiiiiiIiiI(""), endpoint);
        logarEntity(json);
        final HttpPut put = new HttpPut(endpoint);
        put.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        return put;
    }

    /**
     * Loga o conteudo do JSON e o tamanho em KB ou MB formatado
     *
     * @param json conteudo do JSON da leitura
     */
    private void logarEntity(final String json) {
        log.info(SponsorshipValue.IiIIiiiiiiIiiI(""), json);
        // The size is the character count of the string, not its encoded byte length.
        log.info(PautaPrecoUtil.IiIIiiiiiiIiiI(""), embelezarTamanho(json.length()));
    }

    protected void throwHttpExceptionIfNotOk(final HttpClientResponse response) throws UnicoMensagemUsuarioException {
        // Success is whatever isOk or isCreated reports. Every other status, including redirects
        // and client errors, throws.
        if (!response.isOk() && !response.isCreated())
            throw getHttpException(response);
    }

    public UnicoMensagemUsuarioException getHttpException(final HttpClientResponse response) {
        final String title = SponsorshipValue.IiIIiiiiiiIiiI("");
        final String string = PautaPrecoUtil.IiIIiiiiiiIiiI("") + response.getStatusCode() + SponsorshipValue.IiIIiiiiiiIiiI("") + response.getReasonPhrase();
        // Both ends are inclusive, so 500 and 599 count as service unavailable. For example, 503
        // gives UnicoServicoIndisponivelException, while 404 gives the plain
        // UnicoMensagemUsuarioException.
        if (response.getStatusCode() >= 500 && response.getStatusCode() <= 599)
            return new UnicoServicoIndisponivelException(title, string);
        else
            return new UnicoMensagemUsuarioException(title, string);
    }

    //region Conversores
    public <E> E toObject(final String json, final Class<E> tClass) {
        // An unchecked cast: the result is whatever JSONUtil builds for tClass.
        return (E) JSONUtil.getObject(json, tClass);
    }

    /**
     * A null object maps to null, which the post builder reads as "no body".
     */
    public String toJSON(final Object object) {
        if (object != null)
            return JSONUtil.objectToJson(object);

        return null;
    }

    protected String basic(final String usuario, final String senha) {
        // Returns a prefix followed by the Base64 of user, separator and password, ready to be
        // used as an authorization header value.
        return PautaPrecoUtil.IiIIiiiiiiIiiI("") + base64(usuario + SponsorshipValue.IiIIiiiiiiIiiI("") + senha);
    }

    protected String base64(final String str) {
        // UTF-8 is used both to encode the input and to turn the Base64 bytes back into a String,
        // so the result does not depend on the platform charset.
        return new String(Base64.encodeBase64(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
    //endregion Conversores

    private HttpClientBuilder getHttpClientBuilder() {
        final HttpClientBuilder builder;
        // The timeouts are already in milliseconds, as RequestConfig expects.
        final RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(connectTimeout)
                .setSocketTimeout(socketTimeout)
                .build();
        builder = HttpClientBuilder.create();
        builder.setDefaultRequestConfig(requestConfig);

        // The proxy port is a String parsed on each build, so a non-numeric port throws
        // NumberFormatException here. The credentials are scoped to the proxy host and port only.
        if (proxy != null) {
            CredentialsProvider credsProvider = new BasicCredentialsProvider();
            credsProvider.setCredentials(
                    new AuthScope(proxy.getHost(), Integer.parseInt(proxy.getPort())),
                    new UsernamePasswordCredentials(proxy.getUser(), proxy.getPassword()));

            builder
                    .setProxy(new HttpHost(proxy.getHost(), Integer.parseInt(proxy.getPort())))
                    .setProxyAuthenticationStrategy(new ProxyAuthenticationStrategy())
                    .setDefaultCredentialsProvider(credsProvider);
        }

        // The repeated call is cheap because getSocketFactory caches its result, so both calls
        // yield the same instance.
        if (getSocketFactory() != null)
            builder.setSSLSocketFactory(getSocketFactory());

        return builder;
    }

    protected SSLConnectionSocketFactory getSocketFactory() {
        if (sslCSF == null) {
            try {
                final SSLContext sslCtx = SSLContext.getInstance(PautaPrecoUtil.IiIIiiiiiiIiiI(""));
                // gerenciadores de confiança padrão da JVM
                sslCtx.init(null, null, new java.security.SecureRandom());
                // Only these two protocol names are enabled. Cipher suites are left to the JVM,
                // which is what the null argument below means.
                final String[] supportedProtocols = {SponsorshipValue.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI("")};
                // The default hostname verifier checks that the certificate matches the host of
                // the request.
                this.sslCSF = new SSLConnectionSocketFactory(sslCtx, supportedProtocols, null, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
                return sslCSF;
            } catch (final NoSuchAlgorithmException | KeyManagementException ex) {
                // The checked JCA exceptions are wrapped in the unchecked UnicoException, so
                // callers of requisicao do not have to declare them.
                throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), ex);
            }
        } else
            return sslCSF;

    }

    protected void serializarToken() {
        // The file is truncated and fully rewritten, so it only ever holds the latest token,
        // encrypted by UnicoCrypt.cript.
        try (final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tokenFile), StandardCharsets.UTF_8))) {
            writer.write(UnicoCrypt.cript(this.token));
        } catch (final IOException ex) {
            throw new UnicoException(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ex);
        }
    }

    protected void deserializarToken(final File tokenFile) {
        // The file is stored even when it does not exist yet, so a later serializarToken has a
        // target to create.
        this.tokenFile = tokenFile;
        if (!tokenFile.exists())
            return;
        try (final BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(tokenFile), StandardCharsets.UTF_8))) {
            // The file length is only a capacity hint for the buffer. The decrypted text does not
            // depend on it.
            final StringBuilder builder = new StringBuilder((int) tokenFile.length());
            // Each line read gets a newline appended, so the text passed to decript always ends
            // with a newline, and an empty file passes an empty string.
            while (reader.ready()) {
                final String line = reader.readLine();
                if (line != null)
                    builder.append(line).append("\n");
            }
            // The loaded token replaces any token already held, and requisicaoComToken then uses
            // it without authorizing first.
            token = UnicoCrypt.decript(builder.toString());
        } catch (final IOException ex) {
            throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), ex);
        }
    }

    public void setTipoToken(final String tipoToken) {
        this.tipoToken = tipoToken;
    }

    public void setConnectTimeout(final int connectTimeout) {
        // Seconds are converted to milliseconds, for example 10 becomes 10000. Zero means no
        // timeout in Apache HttpClient.
        this.connectTimeout = connectTimeout * 1000;
    }

    public void setSocketTimeout(final int socketTimeout) {
        this.socketTimeout = socketTimeout * 1000;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public void setProxy(final Proxy proxy) {
        this.proxy = proxy;
    }

    private String embelezarTamanho(final int tamanho) {
        // For example, 2097152 characters gives 2.0 in the MB format, 1536 gives 1.5 in the KB
        // format, and 500 is printed as a plain integer.
        if (tamanho >= MB)
            return String.format(PautaPrecoUtil.IiIIiiiiiiIiiI(""), tamanho / (float) MB);
        else if (tamanho >= KB)
            return String.format(SponsorshipValue.IiIIiiiiiiIiiI(""), tamanho / (float) KB);
        else
            return String.format(PautaPrecoUtil.IiIIiiiiiiIiiI(""), tamanho);
    }

    static class TrustAllCerts implements X509TrustManager {
        public void checkClientTrusted(final X509Certificate[] cert, final String string) {
        }

        public void checkServerTrusted(final X509Certificate[] cert, final String string) {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }
}
