package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.sistema.Contexto;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * Sender of the REST calls to the Moderna NFS-e API: proxy of the current filial, no client certificate
 * (the API authenticates by token).
 */
public class ProvedorPrefeituraModernaTransmissorUniRest implements TransmissorUniRest {

	@Override
	public SSLConnectionSocketFactory getSslConnectionSocketFactory() {
		return null;
	}

	@Override
	public Proxy getProxy() {
		return Proxy.getProxyPorPropriedades(Contexto.getInstance().getFilial());
	}

	@Override
	public String getDiretorioLogXml() {
		return null;
	}
}
