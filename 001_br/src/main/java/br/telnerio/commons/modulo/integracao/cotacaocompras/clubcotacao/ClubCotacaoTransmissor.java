/*
 * Supplies connection settings for quotation service requests: a proxy built from the properties
 * of the filial returned by Contexto, with no custom SSL socket factory and no XML log directory.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.clubcotacao;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.sistema.Contexto;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

public class ClubCotacaoTransmissor implements TransmissorUniRest {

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
