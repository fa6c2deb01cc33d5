package br.telnerio.tef.utils.http;

import br.telnerio.tef.utils.TefStringUtil;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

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
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

/**
 * Cliente para consumo dos serviços de HTTP.
 * <p>
 * O processo básico para fazer uma requisição é:
 * <br>
 * 1. Montar a requisição usando o método: {@link #get} ou {@link #post}
 * <br>
 * 2. Executar os métodos de endPoint montados pelos clients mais especialistas
 *
 */
public abstract class TefHttpClient
{
    private static final Logger log = LoggerFactory.getLogger(TefHttpClient.class);

    private static final int KB = 1024;
    private static final int MB = KB * KB;

    protected SSLConnectionSocketFactory scsf;
    private int connectTimeout;
    private int socketTimeout;
    private String url;

    protected TefHttpClient(String url)
    {
        this.url = url;
        this.setConnectTimeout(10);
        this.setSocketTimeout(30);
    }

    protected void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Faz uma requisição http. Usualmente você deverá utilizar algum cliente mais especialista.
     *
     * @param endPoint o endPoint para realizar a requisição
     * @return a resposta
     */
    protected TefHttpResponse requisicao(HttpRequestBase endPoint)
    {
        final long inicio = System.currentTimeMillis();
        TefHttpResponse tefHttpResponse = new TefHttpResponse();
        try (CloseableHttpClient httpClient = this.getHttpClientBuilder().build())
        {
            try (CloseableHttpResponse response = httpClient.execute(endPoint))
            {
                tefHttpResponse.setStatusLine(response.getStatusLine());
                tefHttpResponse.setEntity(EntityUtils.toString(response.getEntity()));

                log.info(IIIiIiiiIi.iiIIIIIIii(""), tefHttpResponse.getStatusCode(),
                        tefHttpResponse.getReasonPhrase());

                if (!TefStringUtil.isBlank(tefHttpResponse.getEntity()))
                {
                    this.logarEntity(tefHttpResponse.getEntity());
                }
            }
        }
        catch (IOException e)
        {
            log.error("", e);
            tefHttpResponse.setException(e);
            return tefHttpResponse;
        }

        finally
        {
            log.info(IIIiIiiiIi.iiIIIIIIii(""), (System.currentTimeMillis()-inicio));
        }
        return tefHttpResponse;
    }

    /**
     * Faz uma requisição POST. Monta um POST a partir de endpoint com os dados da entity. Faz a requisição usando o
     * ContentType ApplicationJson
     *
     * @param endPoint o endPoint
     * @param entity os dados da requisição
     * @return a configuração para ser usada no 'requisicao'
     */
    protected HttpPost post(String endPoint, String entity)
    {
        return this.post(endPoint, entity, ContentType.APPLICATION_JSON);
    }

    /**
     * Faz uma requisição POST. Monta um POST a partir de endpoint com os dados da entity. Faz a requisição usando o
     * ContentType informado pelo usuário
     *
     * @param endPoint o endPoint
     * @param entity os dados da requisição
     * @param contentType o tipo de conteúdo desejado
     * @return a configuração para ser usada no 'requisicao'
     */
    protected HttpPost post(String endPoint, String entity, ContentType contentType)
    {
        endPoint = this.url + endPoint;
        log.info(IIIiIiiiIi.iiIIIIIIii(""), endPoint);
        HttpPost httpPost = new HttpPost(endPoint);
        if (entity != null)
        {
            this.logarEntity(entity);

            StringEntity stringEntity = new StringEntity(entity, contentType);
            httpPost.setEntity(stringEntity);
        }
        return httpPost;
    }

    /**
     * Faz uma requisição GET. Monta um GET a partir de endpoint com os dados da entity. Faz a requisição usando o
     * ContentType ApplicationJson
     *
     * @param endPoint o endPoint
     * @param entity os dados da requisição
     * @return a configuração para ser usada no 'requisicao'
     */
    protected HttpGetWithEntity get(String endPoint, String entity)
    {
        endPoint = this.url + endPoint;
        log.info(IIIiIiiiIi.iiIIIIIIii(""), endPoint);

        this.logarEntity(entity);

        HttpGetWithEntity get = new HttpGetWithEntity(endPoint);
        get.setEntity(new StringEntity(entity, ContentType.APPLICATION_JSON));

        return get;
    }

    /**
     * Faz uma requisição DELETE. Monta um DELETE a partir de endPoint
     *
     * @param endPoint o endPoint da requisição
     * @return a configuração para ser usada no 'requisicao'
     */
    protected HttpDelete delete(String endPoint)
    {
        endPoint = this.url + endPoint;
        log.info(IIIiIiiiIi.iiIIIIIIii(""), endPoint);
        return new HttpDelete(endPoint);
    }

    /**
     * Faz uma requisição GET. Monta um GET a partir de endPoint
     *
     * @param endPoint o endPoint da requisição
     * @return a configuração para ser usada no 'requisicao'
     */
    protected HttpGet get(String endPoint)
    {
        endPoint = this.url + endPoint;
        log.info(IIIiIiiiIi.iiIIIIIIii(""), endPoint);
        return new HttpGet(endPoint);
    }

    /**
     * Faz uma requisição PUT. Monta um PUT a partir de endpoint com os dados da entity. Faz a requisição usando o
     * ContentType ApplicationJson
     *
     * @param endPoint o endPoint
     * @param entity os dados da requisição
     * @return a configuração para ser usada no 'requisicao'
     */
    protected HttpPut put(String endPoint, String entity)
    {
        endPoint = this.url + endPoint;
        log.info(IIIiIiiiIi.iiIIIIIIii(""), endPoint);

        this.logarEntity(entity);

        HttpPut put = new HttpPut(endPoint);
        put.setEntity(new StringEntity(entity, ContentType.APPLICATION_JSON));
        return put;
    }

    private HttpClientBuilder getHttpClientBuilder()
    {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(this.connectTimeout)
                .setSocketTimeout(this.socketTimeout)
                .build();

        HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();

        httpClientBuilder.setDefaultRequestConfig(config);

        // Agora vamos utilizar o factory configurado para as conexões TLS
        if (this.getSocketFactory() != null)
        {
            httpClientBuilder.setSSLSocketFactory(this.getSocketFactory());
        }

        return httpClientBuilder;
    }

    protected SSLConnectionSocketFactory getSocketFactory()
    {
        if (this.scsf == null)
        {
            try
            {
                SSLContext sslContext = SSLContext.getInstance(IIIiIiiiIi.iiIIIIIIii(""));

                sslContext.init(null, null, new SecureRandom());

                this.scsf = new SSLConnectionSocketFactory(sslContext,
                        new String[] { IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("") }, null,
                        SSLConnectionSocketFactory.getDefaultHostnameVerifier());
            }
            catch (NoSuchAlgorithmException | KeyManagementException e)
            {
                throw new RuntimeException(e);
            }
        }
        return this.scsf;
    }

    /**
     * Define o timeout para conectar a rede. O default é 10 segundos.
     *
     * @param connectTimeout o timeout em segundos
     */
    public void setConnectTimeout(int connectTimeout)
    {
        this.connectTimeout = connectTimeout * 1000;
    }

    /**
     * Define o timeout para fazer a requisição via rede. Em outras palavras, este timeout define o tempo que o socket
     * deve aguardar pelos dados da requisição. O default é 30 segundos.
     *
     * @param socketTimeout o timeout em segundos
     */
    public void setSocketTimeout(int socketTimeout)
    {
        this.socketTimeout = socketTimeout * 1000;
    }

    private void logarEntity(String entity)
    {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), entity);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), this.embelezarTamanho(entity.length()));
    }

    private String embelezarTamanho(int tamanho)
    {
        if (tamanho >= MB)
        {
            return String.format(IIIiIiiiIi.iiIIIIIIii(""), tamanho / (float) MB);
        }
        if (tamanho >= KB)
        {
            return String.format(IIIiIiiiIi.iiIIIIIIii(""), tamanho / (float) KB);
        }
        return String.format(IIIiIiiiIi.iiIIIIIIii(""), tamanho);
    }

    public String getUrl()
    {
        return this.url;
    }
}
