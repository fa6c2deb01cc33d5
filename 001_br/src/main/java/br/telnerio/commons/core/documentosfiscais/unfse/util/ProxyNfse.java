/*
 * Holds proxy connection settings and applies them to an Axis2 ServiceClient. getProxy builds an
 * instance only when the proxy is enabled and returns null otherwise. configurar treats that null
 * as no proxy and leaves the client untouched, so callers can pass the result of getProxy straight
 * to configurar without checking it. When an instance is given, configurar copies its fields into
 * Axis2 HttpTransportProperties.ProxyProperties and stores them in the client's Options.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.transport.http.HttpTransportProperties;

import unnamed.iIIiiiiiiIIiiI;

/**
 * <code>ProxyNfse</code> guarda as configurações de proxy usadas na comunicação
 * com os serviços de NFS-e.
 *
 */
public class ProxyNfse {
	private String host;
	/**
	 * Kept as text and converted to an int only inside configurar.
	 */
	private String port;
	private String domain;
	private String user;
	private String password;
	
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	
	/**
	 * Cria a configuração de proxy; retorna <code>null</code> quando o proxy
	 * não está habilitado.
	 */
	public static ProxyNfse getProxy(boolean enabled, String host, String port, 
									 String domain, String user, String password) {
		// Stays null when enabled is false, so no field values are kept for a disabled proxy.
		ProxyNfse pn = null;
		if (enabled) {
			pn = new ProxyNfse();
			pn.setDomain(domain);
			pn.setHost(host);
			pn.setPassword(password);
			pn.setPort(port);
			pn.setUser(user);
		}
		return pn;
	}
	
	
	public static void configurar(ProxyNfse pn, ServiceClient serviceClient) {
		if (pn != null) {
			HttpTransportProperties.ProxyProperties proxy = new HttpTransportProperties.ProxyProperties();
			proxy.setProxyName(pn.getHost());
			proxy.setProxyPort(UtilNFSe.string2int(pn.getPort()));
			proxy.setUserName(pn.getUser());
			proxy.setPassWord(pn.getPassword());
			proxy.setDomain(pn.getDomain());
			// Changes the Options already held by serviceClient rather than building new ones.
			Options options = serviceClient.getOptions();
			// The property key is the value returned by iIIiiiiiiIIiiI.IiiIiiiiiIiIIi for its
			// constant argument.
			options.setProperty(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("pslx="), proxy);
		}
	}
	
}
