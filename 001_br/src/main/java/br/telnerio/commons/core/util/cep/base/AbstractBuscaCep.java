package br.telnerio.commons.core.util.cep.base;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.sistema.Contexto;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * Base of the CEP lookup services: the calls go out through the proxy of the current filial, without
 * client certificate and without logging the messages.
 */
public abstract class AbstractBuscaCep implements TransmissorUniRest {

    protected TransmissorUniRest getTransmissor() {
        return this;
    }

    @Override
    public String getDiretorioLogXml() {
        return null;
    }

    @Override
    public Proxy getProxy() {
        return Proxy.getProxyPorPropriedades(Contexto.getInstance().getFilial());
    }

    @Override
    public SSLConnectionSocketFactory getSslConnectionSocketFactory() {
        return null;
    }
}
