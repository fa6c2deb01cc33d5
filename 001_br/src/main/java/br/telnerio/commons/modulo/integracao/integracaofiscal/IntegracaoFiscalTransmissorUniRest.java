package br.telnerio.commons.modulo.integracao.integracaofiscal;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.sistema.Contexto;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * Sender used by the fiscal integrations (REST): proxy of the current filial, no client certificate.
 */
public class IntegracaoFiscalTransmissorUniRest implements TransmissorUniRest {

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
