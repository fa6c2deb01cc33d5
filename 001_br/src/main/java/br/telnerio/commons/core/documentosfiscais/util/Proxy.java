package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.transport.http.HttpTransportProperties;

import evlarix.integracao.food99.json.SponsorshipValue;

public class Proxy
{
	private String host;
	private String port;
	private String domain;
	private String user;
	private String password;
	
	public String getHost()
	{
		return host;
	}
	public void setHost(String host)
	{
		this.host = host;
	}
	public String getPort()
	{
		return port;
	}
	public void setPort(String port)
	{
		this.port = port;
	}
	public String getDomain()
	{
		return domain;
	}
	public void setDomain(String domain)
	{
		this.domain = domain;
	}
	public String getUser()
	{
		return user;
	}
	public void setUser(String user)
	{
		this.user = user;
	}
	public String getPassword()
	{
		return password;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	/**
	 * Gets proxy.
	 * @param haveProxy your point to use proxy or not
	 * @param host host and port if not use proxy ho and port value has not been used
	 * @param user user and Password used to authenticate on the proxy
	 * @param password user and Password used to authenticate on the proxy
	 * @param domain domain used to authenticate on the proxy
	 * @param port host and port if not use proxy ho and port value has not been used
	 * @return proxy object prepared for use, or null if not use proxy
	 */
	public static Proxy getProxy( boolean haveProxy,  String host,  String port,  String domain,  String user,  String password) {
		Proxy proxy=null;
		if (haveProxy){
			proxy = new Proxy();
			proxy.setDomain(domain);
			proxy.setHost(host);
			proxy.setPassword(password);
			proxy.setPort(port);
			proxy.setUser(user);
		}
		return proxy;
	}
	
	public static Proxy getProxyPorPropriedades(Filial filial) 
	{
		boolean haveProxy = PropriedadeRN.getInstance().getPropriedadeBoolean(filial,  51);
		if (haveProxy){
			return getProxy(haveProxy, 
					PropriedadeRN.getInstance().getPropriedadeString(filial,  52),
					PropriedadeRN.getInstance().getPropriedadeString(filial,  53),
					PropriedadeRN.getInstance().getPropriedadeString(filial,  54), 
					PropriedadeRN.getInstance().getPropriedadeString(filial,  55),
					PropriedadeRN.getInstance().getPropriedadeString(filial,  56) );
		}
		
		return null;
	}

	public static void configurar(Proxy proxy, ServiceClient serviceClient ) {

		if( proxy != null ){
			HttpTransportProperties.ProxyProperties proxyProperties  = new HttpTransportProperties.ProxyProperties();
			proxyProperties.setProxyName(proxy.getHost());
			proxyProperties.setProxyPort(Util.string2int(proxy.getPort()));
			proxyProperties.setUserName(proxy.getUser());
			proxyProperties.setPassWord(proxy.getPassword());
			proxyProperties.setDomain(proxy.getDomain());
			serviceClient.getOptions().setProperty(SponsorshipValue.IiIIiiiiiiIiiI(""), proxyProperties);
		}
		
	}
	
}
