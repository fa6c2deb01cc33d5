/*
 * Posts a SOAP envelope over HTTP and returns one element of the XML reply as text. A caller first
 * sets the envelope, either from strings or from objects that XStream turns into XML; subclasses
 * build the envelope text through getEnvelope, and the result is kept as the request entity.
 * consumirEx checks that an entity exists, posts it to the fixed URL with the SOAP action and any
 * extra headers, rejects any non-200 reply, then parses the body with JDOM and extracts the wanted
 * element. consumir adds three steps: it takes the element name from the target class's
 * XStreamAlias, may save the reply to a file, and maps it back to an object.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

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
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.ProxyAuthenticationStrategy;
import org.apache.http.util.EntityUtils;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evdemex.helper.VariacaoHelper;
import evdemex.pojo.sat.ExtratoCfePagamento;

public abstract class UniSoap {
	private final String url;
	private final String soapAction;
	/**
	 * Request body set by setEnvelope; it stays null until then, and validaEntity blocks any post
	 * in that case. It is not cleared after a call, so calling consumir again posts the same body.
	 */
	private HttpEntity entity;
	/**
	 * Seconds; zero or negative keeps the HttpClient default timeouts, see getHttpClientBuilder.
	 */
	private int timeOut;
	private Proxy proxy;
	/**
	 * Null when built with the two-argument constructor; then no reply file is written.
	 */
	private TransmissorLocal transmissor;

	public abstract String getEnvelope(String cabecalho, String corpo);

	/**
	 * The proxy comes from the current context's filial properties; the three-argument constructor
	 * then replaces it with the transmitter's configured proxy.
	 */
	public UniSoap(String url, String soapAction) {
		this.url = url;
		this.soapAction = soapAction;
		setProxy(Proxy.getProxyPorPropriedades(Contexto.getInstance().getFilial()));
	}

	/**
	 * The other constructor runs first, so the context proxy lookup still happens before being
	 * overwritten; transmissor must be non-null or getConfiguracao throws.
	 */
	public UniSoap(String url, String soapAction, TransmissorLocal transmissor) {
		this(url, soapAction);
		this.transmissor = transmissor;
		setProxy(transmissor.getConfiguracao().getProxy());
	}

	public void setEnvelope(String cabecalho, String corpo) {
		this.entity = criarEntity(getEnvelope(cabecalho, corpo));
	}

	public void setEnvelope(String corpo) {
		setEnvelope(null, corpo);
	}

	public void setEnvelope(Object corpo) {
		setEnvelope(null, corpo);
	}

	/**
	 * Each non-null part is serialized by XStreamUtil using its runtime class; a null part stays
	 * null and reaches getEnvelope as such, so the subclass decides how a missing header is
	 * handled.
	 */
	public void setEnvelope(Object cabecalho, Object corpo) {
		String xmlCabecalho = null;
		if (cabecalho != null) {
			xmlCabecalho = XStreamUtil.toXml(cabecalho, true, cabecalho.getClass());
		}

		String xmlCorpo = null;
		if (corpo != null) {
			xmlCorpo = XStreamUtil.toXml(corpo, true, corpo.getClass());
		}

		this.entity = criarEntity(getEnvelope(xmlCabecalho, xmlCorpo));
	}

	protected HttpEntity criarEntity(String conteudo) {
		return new StringEntity(conteudo, ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * No custom SSL socket factory is passed, so the HttpClient default SSL setup applies.
	 */
	public <E> E consumir(Class<E> entityClass) throws UnicoMensagemUsuarioException {
		return consumir(null, entityClass);
	}

	/**
	 * The target class must carry XStreamAlias; its value names the element taken from the reply,
	 * e.g. a class aliased retorno makes consumirEx return the first element named retorno.
	 * Without the annotation an UnicoException is thrown before any request is sent.
	 */
	public <E> E consumir(final SSLConnectionSocketFactory sslConnectionSocketFactory, final Class<E> entityClass) throws UnicoMensagemUsuarioException {
		final XStreamAlias ann = entityClass.getAnnotation(XStreamAlias.class);
		if (ann == null) {
			throw new UnicoException(VariacaoHelper.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("") + entityClass + VariacaoHelper.IiIIiiiiiiIiiI(""));			
		}
		final String xml = consumirEx(sslConnectionSocketFactory, ann.value());
		// The fragment is saved before mapping, so it is already on disk even if XStreamUtil fails
		// to convert it.
		gravarRetornoEmArquivo(xml);
		return getXStreamObject(xml, entityClass);
	}

	protected <E> E getXStreamObject(final String xml, final Class<E> entityClass) {
		return XStreamUtil.toObject(xml, entityClass);
	}

	protected void gravarRetornoEmArquivo(String conteudo) {
		// Skipped when getNomeArquivoLog gives no name (the default), when there is no
		// transmissor, or when running as web.
		if (getNomeArquivoLog() == null || transmissor == null || UnicoSistema.isWeb()) {
			return;
		}

		Util.criarDiretorio(transmissor.getDiretorioLogXml());
		// Any Throwable from building the path or writing is logged and swallowed, so consumir
		// still returns; the directory creation above runs outside this guard.
		try {
			final Path path = Paths.get(transmissor.getDiretorioLogXml() + Util.fileSeparator + getNomeArquivoLog());
			final byte[] bs = conteudo.getBytes(StandardCharsets.UTF_8);
			// An existing file with the same name is truncated, so only the latest reply is kept.
			Files.write(path, bs, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
		}
	}

	/**
	 * Subclasses return a file name here to turn on reply saving.
	 */
	protected String getNomeArquivoLog() {
		return null;
	}

	protected String getSoapAction() {
		return soapAction;
	}

	public TransmissorLocal getTransmissor() {
		return transmissor;
	}

	public String consumirEx(String nomeElemento) throws UnicoMensagemUsuarioException {
		return consumirEx(null, nomeElemento);
	}

	/**
	 * Fails with a user-facing exception when no setEnvelope call has stored an entity.
	 */
	protected void validaEntity() throws UnicoMensagemUsuarioException {
		if (entity != null) {
			return;
		}

		throw new UnicoMensagemUsuarioException(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Hook for subclasses; it runs after the two standard headers are added and before the request
	 * is sent.
	 */
	public void addOtherHeaders(HttpUriRequest httppost) {

	}

	public String consumirEx(final SSLConnectionSocketFactory sslConnectionSocketFactory, final String nomeElemento) throws UnicoMensagemUsuarioException {
		validaEntity();

		HttpPost httppost = new HttpPost(url);
		httppost.setEntity(entity);
		httppost.addHeader(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), getContentType());
		httppost.addHeader(VariacaoHelper.IiIIiiiiiiIiiI(""), getSoapAction());

		addOtherHeaders(httppost);

		// Both client and response are closed when the block ends, so the content must be read
		// inside it; any IOException from connecting or reading becomes
		// UnicoServicoIndisponivelException with the original message appended.
		try (CloseableHttpClient httpClient = getHttpClientBuilder(sslConnectionSocketFactory).build(); CloseableHttpResponse response = httpClient.execute(httppost)) {
			validaRespostaHtttp(response);
			return getContent(response.getEntity(), nomeElemento);
		} catch (IOException e) {
			throw new UnicoServicoIndisponivelException(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI("") + Util.lineSeparator + e.getMessage(), e);
		}
	}

	protected void validaRespostaHtttp(CloseableHttpResponse response) throws UnicoMensagemUsuarioException {
		final StatusLine statusLine = response.getStatusLine();
		// Only exactly 200 passes; other 2xx codes also throw, and the status code is carried in
		// the exception.
		if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
			throw new UnicoServicoIndisponivelException(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI("") + statusLine.getStatusCode() + ExtratoCfePagamento.IiIIiiiiiiIiiI("") + statusLine.getReasonPhrase() + VariacaoHelper.IiIIiiiiiiIiiI("") + getContent(entity), statusLine.getStatusCode());
		}
	}

	protected String getContentType() {
		return ExtratoCfePagamento.IiIIiiiiiiIiiI("");
	}

	/**
	 * Reads the whole entity as text; an IOException is wrapped in a user message exception.
	 */
	public String getContent(HttpEntity requestEntity) throws UnicoMensagemUsuarioException {
		try {
			return EntityUtils.toString(requestEntity);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(VariacaoHelper.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Any BOM is removed before parsing, then only the matching element is serialized back, so the
	 * returned text leaves out the envelope around it. A missing element throws with the full
	 * reply in the message; a parse failure logs the reply and throws.
	 */
	public String getContent(HttpEntity requestEntity, String nomeElemento) throws UnicoMensagemUsuarioException {
		String xml = Util.removerBomXml(getContent(requestEntity));

		SAXBuilder builder = new SAXBuilder();
		// external entities in the response are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		org.jdom.Document jdomDocument;
		try {
			jdomDocument = builder.build(new StringReader(xml));
			final Element element = getElement(jdomDocument.getRootElement(), nomeElemento);
			if (element == null) {
				throw new UnicoMensagemUsuarioException(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI("") + nomeElemento + ExtratoCfePagamento.IiIIiiiiiiIiiI("") + xml, new RuntimeException(xml));
			}

			XMLOutputter xmlOutput = new XMLOutputter();
			return xmlOutput.outputString(element);
		} catch (JDOMException | IOException e) {
			LogSistema.escreve(Log.ERRO, VariacaoHelper.IiIIiiiiiiIiiI("") + Util.lineSeparator + xml);
			throw new UnicoMensagemUsuarioException(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Depth-first pre-order search comparing local names only, ignoring namespaces: the root is
	 * checked first, then each child subtree in document order, so the first match wins. For
	 * Envelope > Body > Resp > Resp, searching Resp returns the outer one.
	 */
	protected Element getElement(final Element root, final String nomeElemento) {
		if (root.getName().equals(nomeElemento)) {
			return root;
		}

		for (Element element : (List<Element>) root.getChildren()) {
			Element retorno = getElement(element, nomeElemento);
			if (retorno != null) {
				return retorno;
			}
		}

		return null;
	}

	/**
	 * A new builder and client are made for every request, so no connections are shared between
	 * calls.
	 */
	private HttpClientBuilder getHttpClientBuilder(final SSLConnectionSocketFactory sslConnectionSocketFactory) {
		final HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();

		if (timeOut > 0) {
			// Seconds become milliseconds, e.g. 30 gives 30000, used alike for connect, pool wait
			// and socket read.
			final int timeOutMilis = timeOut * 1000;
			httpClientBuilder.setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(timeOutMilis).setConnectionRequestTimeout(timeOutMilis).setSocketTimeout(timeOutMilis).build());
		}

		// The port is held as text and parsed here; a non-numeric port throws
		// NumberFormatException. The credentials are scoped to the proxy's host and port.
		if (proxy != null) {
			CredentialsProvider credsProvider = new BasicCredentialsProvider();
			credsProvider.setCredentials(new AuthScope(proxy.getHost(), Integer.parseInt(proxy.getPort())), new UsernamePasswordCredentials(proxy.getUser(), proxy.getPassword()));

			httpClientBuilder.setProxy(new HttpHost(proxy.getHost(), Integer.parseInt(proxy.getPort()))).setProxyAuthenticationStrategy(new ProxyAuthenticationStrategy()).setDefaultCredentialsProvider(credsProvider);
		}

		// Null keeps the builder's default SSL socket factory.
		if (sslConnectionSocketFactory != null) {
			httpClientBuilder.setSSLSocketFactory(sslConnectionSocketFactory);
		}

		return httpClientBuilder;
	}

	public HttpEntity getEntity() {
		return entity;
	}

	public String getUrl() {
		return url;
	}

}
