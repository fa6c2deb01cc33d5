/*
 * Trust manager whose check methods have empty bodies and return without throwing for any chain,
 * and which returns null from getAcceptedIssuers.
 */
package br.telnerio.tef.utils.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Gerenciador de confiança que aceita qualquer certificado.
 */
class TrustAllCerts implements X509TrustManager
{
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String type)
    {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String type)
    {

    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return null;
    }
}
