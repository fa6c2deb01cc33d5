/*
 * Supplies an SSLSocketFactory whose sockets come from an SSLContext set up with the JVM's default
 * trust managers and the protocol named by getProtocol. The static fields build TRUST_MANAGERS
 * first and then the shared INSTANCE returned by getDefault. Each createSocket overload and both
 * cipher-suite queries delegate to that context's factory, except the no-argument createSocket.
 * Setup failures surface as UnicoException.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.execoes.UnicoException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import unnamed.iIIiiiiiiIIiiI;

public class DummySSLSocketFactory extends SSLSocketFactory {
    
    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the JVM's default trust store, so certificate
            // checks follow the platform's configured authorities.
            tmf.init((KeyStore) null);
            return tmf.getTrustManagers();
        } catch (GeneralSecurityException e) {
            // UnicoException is thrown without a throws clause, so it is unchecked; when it is
            // raised during static initialisation, loading this class fails.
            throw new UnicoException(e.getMessage(), e);
        }
    }
    
    public static final TrustManager[] TRUST_MANAGERS = defaultTrustManagers();
    /**
     * Must stay below TRUST_MANAGERS because static initialisers run in textual order; declared
     * above it, the constructor would read TRUST_MANAGERS while it is still null.
     */
    private static SocketFactory INSTANCE = new DummySSLSocketFactory(); 
    
    private SSLContext context;
    private SocketFactory defaultFactory;
    private SSLSocketFactory factory;    

    protected DummySSLSocketFactory() {
        try {
            defaultFactory = SocketFactory.getDefault();
            // getProtocol is an overridable call made from the constructor, so a subclass override
            // runs before that subclass's own fields are initialised and must not rely on them.
            context = SSLContext.getInstance(getProtocol());
            context.init(null, TRUST_MANAGERS, new SecureRandom());
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new UnicoException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), e);
        }
    }

    protected String getProtocol() {
        return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""); //$NON-NLS-1$
    }
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket()
     */
    public Socket createSocket() throws IOException {
        // Uses the plain default factory, not the SSL one, so the returned unconnected socket is
        // not an SSLSocket.
        return defaultFactory.createSocket();
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.InetAddress, int)
     */
    public Socket createSocket(InetAddress address, int port)
        throws IOException {
        return factory.createSocket(address, port);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.InetAddress, int, java.net.InetAddress, int)
     */
    public Socket createSocket(InetAddress address, int port,
            InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress,
            localPort);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.lang.String, int)
     */
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.lang.String, int, java.net.InetAddress, int)
     */
    public Socket createSocket(String host, int port, InetAddress localHost,
            int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.Socket, java.lang.String, int, boolean)
     */
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        return factory.createSocket(socket, host, port, autoClose);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#getDefaultCipherSuites()
     */
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#getSupportedCipherSuites()
     */
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    /**
     * This static method hides SSLSocketFactory.getDefault, so callers naming this class get the
     * single INSTANCE built at class load rather than the JVM-wide default.
     */
    public static SocketFactory getDefault() {
        return INSTANCE;
    }
}
