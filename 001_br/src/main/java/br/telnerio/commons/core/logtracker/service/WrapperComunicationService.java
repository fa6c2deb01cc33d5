/*
 * Wraps one Jersey client for outbound HTTP calls. The constructor builds it with multipart
 * support, a connection factory that chooses a proxy at the first connection, and default
 * timeouts. The create methods hand out WebResources from that client, so timeouts set by
 * create(endereco, timeout) stay in force for all later requests. The other methods help around a
 * request: encryptJson prepares a body, readResponse checks the status, and the last two read the
 * response body.
 */
package br.telnerio.commons.core.logtracker.service;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;
import com.sun.jersey.multipart.impl.MultiPartWriter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class WrapperComunicationService {

	private final Proxy proxyFixo;
	private Client cliente;

	public WrapperComunicationService() {
		this(null);
	}

	/**
	 * With null, connections fall back to the proxy configured for the context's filial, or go
	 * direct when there is none.
	 */
	public WrapperComunicationService(Proxy proxy) {
		proxyFixo = proxy;
		try {
			ClientConfig config;
			config = new DefaultClientConfig();
			config.getClasses().add(MultiPartWriter.class);
			cliente = new Client(new URLConnectionClientHandler(new HttpURLConnectionFactory() {

				// Proxy cached for every connection this factory opens; once set, including to
				// NO_PROXY, it is never resolved again, so a later change of the context's filial
				// does not reach this client.
				private Proxy connectionProxy;
				{
					connectionProxy = null;
				}

				@Override
				public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
					return (HttpURLConnection) url.openConnection(getProxy());
				}

				// Usa o proxy fixo, senão o proxy configurado para a filial do contexto, senão nenhum
				private Proxy getProxy() {
					Proxy resultado;

					if (connectionProxy == null && proxy != null) {
						connectionProxy = proxy;
					}
					if (connectionProxy == null) {
						br.telnerio.commons.core.documentosfiscais.util.Proxy p;

						// The filial comes from the Contexto singleton at the first connection, so
						// the context must be ready before the first request.
						p = getpUniplus();
						if (p != null) {
							connectionProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(p.getHost(), Util.string2int(p.getPort())));
							resultado = connectionProxy;
						} else {
							connectionProxy = Proxy.NO_PROXY;
							resultado = connectionProxy;
						}
					} else {
						resultado = connectionProxy;
					}

					return resultado;
				}

				private br.telnerio.commons.core.documentosfiscais.util.Proxy getpUniplus() {
					return br.telnerio.commons.core.documentosfiscais.util.Proxy.getProxyPorPropriedades(Contexto.getInstance().getFilial());
				}

			}), config);

			cliente.setConnectTimeout(0x679a & 0x3f75);
			cliente.setReadTimeout(0x37bc & 0x6f53);
		} catch (Throwable e) {
			// Any failure while building the client, errors included, is rethrown as
			// UnicoException.
			throw new UnicoException(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), e);
		}
	}

	public static Proxy getProxyDaFilial(Filial filial) {
		br.telnerio.commons.core.documentosfiscais.util.Proxy proxy;

		proxy = br.telnerio.commons.core.documentosfiscais.util.Proxy.getProxyPorPropriedades(filial);
		if (proxy == null) {
			return Proxy.NO_PROXY;
		} else {
			return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getHost(), Util.string2int(proxy.getPort())));
		}
	}

	public WebResource create(String endereco) {
		return cliente.resource(endereco);
	}

	public WebResource create(String endereco, int timeout) {
		// A zero or negative timeout keeps the client's current timeouts; a positive one is scaled
		// by a constant and applied to both connect and read, for this and every later resource of
		// the shared client.
		if (timeout > 0) {
			cliente.setConnectTimeout(timeout * (0x63ef & 0x1ff8));
			cliente.setReadTimeout(timeout * (0x3fd & 0x7fea));
		}
		return create(endereco);
	}

	public String encryptJson(String json, boolean encrypt) {
		try {
			if (encrypt) {
				JSONObject jsonObject;
				jsonObject = new JSONObject();
				jsonObject.put(PdfParaLeitura.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(json));
				return jsonObject.toString();
			} else {
				return json;
			}
		} catch (JSONException e) {
			throw new UnicoException(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), e);
		}
	}

	public JSONObject decryptJson(ClientResponse response) {
		try {
			// Only parses the body as a JSON object; nothing here reverses encryptJson, and a body
			// that is not a JSON object ends in UnicoException.
			return new JSONObject(response.getEntity(String.class));
		} catch (ClientHandlerException | UniformInterfaceException | JSONException e) {
			throw new UnicoException(PdfParaLeitura.IiIIiiiiiiIiiI(""), e);
		}
	}

	public boolean readResponse(ClientResponse response) {
		// fromStatusCode returns null for codes JAX-RS does not list, so those, like every code
		// other than 200 and 201, give false.
		if (Response.Status.fromStatusCode(response.getStatus()) == Response.Status.OK ||
		    Response.Status.fromStatusCode(response.getStatus()) == Response.Status.CREATED) {
			return true;
		} else {
			return false;
		}
	}

	public String getJSONOException(ClientResponse response, String exibir){
		try {
			String json = response.getEntity(String.class);
			StringBuilder msg = new StringBuilder();

		    // The message is a fixed prefix, the caller's exibir text, a separator and the raw
		    // body, in that order.
		    msg.append(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
		    msg.append(exibir);
		    msg.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));
		    msg.append(json);

		    return msg.toString();
		} catch (Throwable e) {
			throw new UnicoException(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), e);
		}
	}

	public Client getCliente() {
		return cliente;
	}
}
