/*
 * Supplies a single client certificate and private key per thread to the TLS handshake, and
 * ignores the alias and issuer arguments. Callers must call setCertificate and setPrivateKey on a
 * thread before that thread connects. The server-side methods return null, so this manager offers
 * no server credentials.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

public class UnicoNfeKeyManager implements X509KeyManager {

    /**
     * ThreadLocal fields let concurrent threads each present their own credentials through one
     * shared manager.
     */
    private final ThreadLocal<X509Certificate> certificate = new ThreadLocal<>();

    private final ThreadLocal<PrivateKey> privateKey = new ThreadLocal<>();

    private final ThreadLocal<String> clientAlias = new ThreadLocal<>();

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        return clientAlias.get();
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }

    /**
     * Always returns a one-element array. The element is null if setCertificate has not run on the
     * current thread.
     */
    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        X509Certificate[] certificados = new X509Certificate[1];
        certificados[0] = certificate.get();
        return certificados;
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        String[] aliases = new String[1];
        aliases[0] = clientAlias.get();
        return aliases;
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        return privateKey.get();
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }

    /**
     * Takes the client alias from the certificate's issuer DN name. Passing null clears the
     * certificate but leaves the previous alias in place.
     */
    public void setCertificate(X509Certificate certificate) {
        this.certificate.set(certificate);
        if (certificate != null) {
            this.clientAlias.set(certificate.getIssuerDN().getName());
        }
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey.set(privateKey);
    }

}
