/*
 * Supplies TLS sockets to Commons HttpClient, built from an SSLContext whose key and trust
 * managers come from a subclass. Each createSocket variant gets its socket factory through
 * getContext. The three variants without connection parameters pass their socket through
 * enableProtocol, which replaces the enabled protocols with a fixed pair. The variant taking
 * HttpConnectionParams also binds the local address, sets a 60-second read timeout and applies the
 * connection timeout, unless that timeout is zero. Subclasses implement only createKeyManagers and
 * createTrustManagers.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

/**
 * Commons HTTP Client permite que configuremos um ProtocolSocketFactory como sɻ lidar com a criaɩrio de soquetes,
 * para que seja possɸvel usar nossos prɼprios soquetes para comunicaɩrio, se assim o quisermos. Isto nos d duas
 * vantagens immediatas:
 *
 * Podemos usar nosso prɼprio DER para todas as conexɯes seguras; Podemos definir um timeout diferente para as leituras
 * lentas
 * do DER (atualmente setado em 1 minuto).
 *
 */
@SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Mantido por compatibilidade")
public abstract class BaseProtocolSocketFactory implements SecureProtocolSocketFactory {

    private final SSLContext context = null;

    /**
     * Builds an SSLContext from the subclass's key and trust managers. Because the field is final
     * and null, the first branch runs on every call, so each call creates and initializes a fresh
     * context. Checked failures from the subclass or from context setup are rethrown wrapped in
     * UnicoException.
     */
    private SSLContext getContext() {
        if (this.context == null) {
            try {
                final KeyManager[] kms = this.createKeyManagers();
                final TrustManager[] tms = this.createTrustManagers();
                final SSLContext c = SSLContext.getInstance(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
                // A null SecureRandom makes init use the platform's default source of randomness.
                c.init(kms, tms, null);
                return c;
            } catch(KeyManagementException|KeyStoreException|NoSuchAlgorithmException|
                    CertificateException|IOException e) {
                throw new UnicoException(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), e);
            }
        } else {
            return this.context;
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress,
            int localPort, HttpConnectionParams params) throws IOException {
        // A timeout of zero selects the direct path, where the factory connects at once and the
        // socket is returned as the factory created it.
        final int connectionTimeout = params.getConnectionTimeout();
        final SocketFactory socketfactory
                = this.getContext().getSocketFactory();
        if(connectionTimeout == 0) {
            return socketfactory.createSocket(host, port, localAddress, 
                    localPort);
        } else {
            // An unconnected socket is created so that protocols, binding and the read timeout can
            // all be set before any connection exists.
            final Socket socket = this.enableProtocol(socketfactory.createSocket());
            final InetSocketAddress localaddr  = 
                    new InetSocketAddress(localAddress, localPort);
            final InetSocketAddress remoteaddr = 
                    new InetSocketAddress(host, port);
            // Binding has to come before connect, because a socket that is already connected
            // cannot be bound.
            socket.bind(localaddr);
            // Timeout de leitura de 60 segundos
            socket.setSoTimeout(60000);
            // connect blocks for at most connectionTimeout milliseconds. For example, 5000 gives
            // up after five seconds with a SocketTimeoutException.
            socket.connect(remoteaddr, connectionTimeout);
            return socket;
        }
    }
    
    @Override
    public Socket createSocket(String host, int port,
            InetAddress clientHost,
            int clientPort) throws IOException, UnknownHostException {
        return this.enableProtocol(this.getContext().getSocketFactory().createSocket(
                host, port, clientHost, clientPort));
    }
    
    @Override
    public Socket createSocket(String host, int port) throws IOException,
            UnknownHostException {
        return this.enableProtocol(this.getContext().getSocketFactory().createSocket(host, port));
    }
    
    /**
     * Layers TLS over an existing socket. autoClose decides whether closing the TLS socket also
     * closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, 
            boolean autoClose)
            throws IOException, UnknownHostException {
        return this.enableProtocol(this.getContext().getSocketFactory().createSocket(
                socket, host, port, autoClose));
    }
    /**
     * Sockets that are not TLS are returned unchanged. For an SSLSocket, the enabled protocols are
     * overwritten with exactly the two names from the helper calls, whatever was enabled before.
     */
    private Socket enableProtocol(Socket socket) {
        if(socket instanceof SSLSocket) {
            final String[] oldProtocol = ((SSLSocket) socket).getEnabledProtocols();
            String [] newProtocol = new String[] {FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")};
            ((SSLSocket) socket).setEnabledProtocols(newProtocol);
        }
        return socket;
    }
    /**
     * Cria os KeyManagers utilizados no SSLContext
     * @return KeyManagers
     */
    abstract public KeyManager[] createKeyManagers();
    /**
     * Cria os TrustManagers utilizados no SSLContext
     * @return TrustManagers
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     */
    abstract public TrustManager[] createTrustManagers() throws KeyStoreException,
            NoSuchAlgorithmException, CertificateException, IOException;
}
