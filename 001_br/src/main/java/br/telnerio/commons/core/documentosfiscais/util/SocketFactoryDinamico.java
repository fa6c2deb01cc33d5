/*
 * Apache Commons HttpClient socket factory that opens TLS sockets authenticated with the signing
 * certificate held in a Configuracao. The SSLContext is built lazily on the first socket request
 * and then cached. Building it combines key managers from the configured keystore and password
 * with trust managers loaded from the file given to setFileCacerts, so that path must be set
 * before the first socket is created. Each key manager is wrapped in KeyManagerDelegate so that
 * the alias presented in the handshake is the one stored in the configuration.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

import org.apache.http.ssl.TrustStrategy;

@SuppressFBWarnings(value={"SIC_INNER_SHOULD_BE_STATIC", "UUF_UNUSED_FIELD"},justification="Mantido por compatibilidade")
public class SocketFactoryDinamico implements ProtocolSocketFactory {

  // Cached context; stays null until createSSLContext succeeds.
  private SSLContext ssl = null;
  private X509Certificate certificate;
  private PrivateKey privateKey;
  // Set through setAlias and read by HSKeyManager.
  private String alias;
  // Path to the trust store file; opened every time a context is built.
  private String fileCacerts;
  private Configuracao configuracao; 

  public SocketFactoryDinamico(Configuracao configuracao2) {
    this.configuracao  = configuracao2;
  }
  
  // Any Throwable from building managers or initializing the context is logged and turned into a
  // null return. The null third argument to init lets JSSE pick its default random source.
  private SSLContext createSSLContext() {
    try {
        KeyManager[] keymanagers = createKeyManagers();
        TrustManager[] trustmanagers = createTrustManagers();
        SSLContext sslcontext = SSLContext.getInstance(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        sslcontext.init(keymanagers, trustmanagers, null);
        return sslcontext;
    } catch (Throwable t) {
      error(t.toString());
      return null;
    }
  }

  // Builds on first use and reuses the result; if building returned null, the next call tries
  // again.
  private SSLContext getSSLContext() {
    if (this.ssl == null) {
      this.ssl = createSSLContext();
    }
    return this.ssl;
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort, HttpConnectionParams params) throws IOException {
    // A timeout of 0 means no connect timeout, so the factory's connecting overload is used
    // directly.
    int timeout = params.getConnectionTimeout();
    SocketFactory socketfactory = getSSLContext().getSocketFactory();
    if (timeout == 0) {
      return socketfactory.createSocket(host, port, clientHost, clientPort);
    }
    // With a timeout, an unconnected socket is bound locally first and then connected with the
    // timeout in milliseconds. A clientPort of 0 lets the system pick an ephemeral local port.
    Socket socket = socketfactory.createSocket();
    InetSocketAddress localaddress = new InetSocketAddress(clientHost, clientPort);
    InetSocketAddress remoteaddress = new InetSocketAddress(host, port);
    socket.bind(localaddress);
    try {
      socket.connect(remoteaddress, timeout);
    } catch (Throwable t) {
      error(t.toString());
      throw new UnicoException(WSUtils.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), t);
    }
    return socket;
  }

  @Override
  public Socket createSocket(final String host, final int port, final InetAddress localAddress, final int localPort) throws IOException {
    return getSSLContext().getSocketFactory().createSocket(host, port, localAddress, localPort);
  }

  @Override
  public Socket createSocket(final String host, final int port) throws IOException {
    return getSSLContext().getSocketFactory().createSocket(host, port);
  }

  // Layers TLS over an already connected socket; autoClose decides whether closing the TLS socket
  // also closes the underlying one.
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
      throws IOException {
    return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
  }

  // Keystore and password both come from the configuration's signing certificate data. Only
  // X509ExtendedKeyManager entries are wrapped, others pass through unchanged, and any failure
  // yields null.
  private KeyManager[] createKeyManagers() {
    try {
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      KeyStore ks = configuracao.getDadosCertificadoAssinatura().getKeyStore();
      kmf.init(ks, configuracao.getDadosCertificadoAssinatura().getSenha().toCharArray());
      KeyManager[] keyManagers = kmf.getKeyManagers();
      if(keyManagers != null){
	      for (int i = 0; i < keyManagers.length; i++)
	          if (keyManagers[i] instanceof X509ExtendedKeyManager)
	              keyManagers[i] = new KeyManagerDelegate((X509ExtendedKeyManager) keyManagers[i]);
      }

      return keyManagers;
	} catch (Throwable t) {
		return null;
	}
  }

  // Only HSKeyManager reads this value.
  public void setAlias(String alias) {
    this.alias = alias;
  }

  // A default-type keystore is loaded from fileCacerts, and the stream is closed even when load
  // throws. The factory's trust managers are then returned as they are.
  private TrustManager[] createTrustManagers() throws KeyStoreException, NoSuchAlgorithmException,
      CertificateException, IOException {
    KeyStore truststore = KeyStore.getInstance(KeyStore.getDefaultType());
    FileInputStream is = new FileInputStream(fileCacerts);
    try {
      truststore.load(is, "".toCharArray());
    } finally {
      is.close();
    }
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(truststore);
    TrustManager[] trustmanagers = tmf.getTrustManagers();
    return trustmanagers;
  }

  public void setFileCacerts(String fileCacerts) {
    this.fileCacerts = fileCacerts;
  }

  // Client-side key manager that presents one fixed certificate and key under the outer alias; its
  // server-side methods return null.
  class HSKeyManager implements X509KeyManager {
    private X509Certificate certificate;
    private PrivateKey privateKey;

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
      return alias;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
      return null;
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
      // The chain holds only the single certificate, whatever alias is asked for.
      return new X509Certificate[] { certificate };
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
      return new String[] { alias };
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
      return privateKey;
    }

    HSKeyManager(X509Certificate certificate, PrivateKey privateKey) {
      this.certificate = certificate;
      this.privateKey = privateKey;
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
      return null;
    }
  }

  // Certificate and key lookups go to the wrapped manager, but every alias choice, client or
  // server, socket or engine, returns the configured alias. That alias must exist in the keystore
  // for getCertificateChain and getPrivateKey to find anything.
  class KeyManagerDelegate extends X509ExtendedKeyManager {

    private final X509ExtendedKeyManager keyManager;

    KeyManagerDelegate(X509ExtendedKeyManager keyManager) {
      this.keyManager = keyManager;
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
      return keyManager.getClientAliases(keyType, issuers);
    }

    @Override
    public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
      // Key types and issuers are ignored; the configured alias is returned even if the server
      // asked for another key type.
      return configuracao.getDadosCertificadoAssinatura().getAlias();
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
      return keyManager.getServerAliases(keyType, issuers);
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
      return configuracao.getDadosCertificadoAssinatura().getAlias();
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
      return keyManager.getCertificateChain(alias);
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
      return keyManager.getPrivateKey(alias);
    }

    @Override
    public String chooseEngineClientAlias(String[] keyType, Principal[] issuers,
        SSLEngine engine) {
      return configuracao.getDadosCertificadoAssinatura().getAlias();
    }

    @Override
    public String chooseEngineServerAlias(String keyType, Principal[] issuers,
        SSLEngine engine) {
      return configuracao.getDadosCertificadoAssinatura().getAlias();
    }

  }

  // Server chains that the strategy reports as trusted are accepted without further checks.
  // Otherwise the wrapped manager's check runs and throws if it rejects the chain. Client checks
  // go straight to the wrapped manager.
  class TrustManagerDelegate implements X509TrustManager {

    private final X509TrustManager trustManager;
    private final TrustStrategy trustStrategy;

    TrustManagerDelegate(final X509TrustManager trustManager, final TrustStrategy trustStrategy) {
      this.trustManager = trustManager;
      this.trustStrategy = trustStrategy;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
      this.trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
      if (!this.trustStrategy.isTrusted(chain, authType))
        this.trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return this.trustManager.getAcceptedIssuers();
    }

  }

  // Every error in this class is written at ERROFATAL level through LogSistema.
  private static void error(String message) {
    LogSistema.escreve(Log.ERROFATAL, message);
  }

}
