package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.documentosfiscais.util.Proxy;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * What UniRest needs from the sender it works for: where to log the messages, the proxy and the
 * SSL socket factory (with the client certificate, when there is one).
 */
public interface TransmissorUniRest {

	String getDiretorioLogXml();

	Proxy getProxy();

	SSLConnectionSocketFactory getSslConnectionSocketFactory();
}
