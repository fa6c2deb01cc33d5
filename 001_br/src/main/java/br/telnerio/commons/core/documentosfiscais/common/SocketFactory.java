/*
 * Supplies SSL sockets to Commons HttpClient from one lazily built SSLContext. The context trusts
 * the key store held in the control record and, when Configuracao has transmission certificate
 * data, also presents that client certificate. Every createSocket overload goes through
 * getSSLContext, so the context is built on the first connection and then reused. The overload
 * that takes HttpConnectionParams also handles a configured proxy tunnel, restricts SSL protocols
 * when a list is configured, and applies the connection timeout.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.util.GeradorCadeiaCertificado;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

import org.apache.http.ssl.PrivateKeyStrategy;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.ssl.SSLContexts;

/**
 * Esta classe é utilizada para trazer o TrustCacerts do registro de controle
 * 
 */
public class SocketFactory implements ProtocolSocketFactory {
	/**
	 * Cached by getSSLContext. If building fails it stays null, so the next call tries to build it
	 * again.
	 */
	private SSLContext ssl = null;
	private final Configuracao configuracao;

	public SocketFactory(final Configuracao configuracao) {
		this.configuracao = configuracao;
	}

	/**
	 * Any failure while loading trust or key material is logged and gives null instead of
	 * throwing.
	 */
	private SSLContext createSSLContext() {
		try {

			final SSLContextBuilder sslBuilder = SSLContexts.custom().loadTrustMaterial(getKeyStore(), null);

			if (configuracao.getDadosCertificadoTrasmissao() != null) {
				PrivateKeyStrategy keyStrategy = null;
				if (!Util.stringNullOrEmpty(configuracao.getDadosCertificadoTrasmissao().getAlias())) {
					// With an alias set, the strategy returns that alias whatever aliases the key
					// store offers. With no alias the strategy stays null and the builder picks
					// the key.
					keyStrategy = (aliases, sndSocket) -> configuracao.getDadosCertificadoTrasmissao().getAlias();
				}

				// Stays null when the certificate data has no password.
				char[] senha = null;
				if (configuracao.getDadosCertificadoTrasmissao().getSenha() != null) {
					senha = configuracao.getDadosCertificadoTrasmissao().getSenha().toCharArray();
				}

				sslBuilder.loadKeyMaterial(configuracao.getDadosCertificadoTrasmissao().getKeyStore(), senha,
						keyStrategy);
			}

			return sslBuilder.build();
		} catch (Throwable e) {
			error(e.toString());
		}
		return null;
	}

	public SSLContext getSSLContext() {
		if (ssl == null) {
			ssl = createSSLContext();
		}
		return ssl;
	}

	/**
	 * A configured proxy takes priority: the connection then goes through the tunnel, and the
	 * timeout in params is not read.
	 */
	@Override
	public Socket createSocket(final String host, final int port, final InetAddress clientHost, final int clientPort,
			final HttpConnectionParams params) throws IOException {

		if (configuracao.getProxy() != null) {
			PasswordAuthentication auth = null;
			if (!Util.stringNullOrEmpty(configuracao.getProxy().getUser())
					&& !Util.stringNullOrEmpty(configuracao.getProxy().getPassword())) {
				auth = new PasswordAuthentication(configuracao.getProxy().getUser(),
						configuracao.getProxy().getPassword().toCharArray());
			}

			// The tunnel receives the same cached context, so proxied connections trust the same
			// store and present the same client certificate.
			final SSLTunnelSocketFactory tunnel = new SSLTunnelSocketFactory(configuracao.getProxy().getHost(),
					configuracao.getProxy().getPort(), getSSLContext());

			final Socket sockTunnel = tunnel.createSocket(host, port, auth);

			if (configuracao.getSslProtocolos() != null) {
				((SSLSocket) sockTunnel).setEnabledProtocols(configuracao.getSslProtocolos());
			}

			return sockTunnel;
		}

		// A timeout of 0 takes the factory's one-step connecting overload. Any other value uses an
		// unconnected socket so that the timeout can be passed to connect.
		final int timeout = params.getConnectionTimeout();
		final javax.net.SocketFactory sf = getSSLContext().getSocketFactory();

		if (timeout == 0) {
			return sf.createSocket(host, port, clientHost, clientPort);
		}

		// Created unconnected so the enabled protocols can be set before the handshake.
		final Socket sock = sf.createSocket();

		if (configuracao.getSslProtocolos() != null) {
			((SSLSocket) sock).setEnabledProtocols(configuracao.getSslProtocolos());
		}

		final InetSocketAddress localAddress = new InetSocketAddress(clientHost, clientPort);
		final InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// Binds to the client address and port from the caller before connecting.
		sock.bind(localAddress);
		try {
			// Any connect failure, not only an expired timeout, is logged and rethrown as
			// UnicoTimeOutException, with the original error as its cause.
			sock.connect(remoteAddress, timeout);
		} catch (Throwable e) {
			error(e.toString());
			throw new UnicoTimeOutException(TransactionStartRequest.IiIIiiiiiiIiiI(""),
					FechamentoPdvItem.IiIIiiiiiiIiiI(""), e);
		}

		return sock;
	}

	/**
	 * These overloads use the cached context directly, with no proxy, protocol restriction or
	 * timeout handling.
	 */
	@Override
	public Socket createSocket(final String host, final int port, final InetAddress localAddress, final int localPort)
			throws IOException {
		return getSSLContext().getSocketFactory().createSocket(host, port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(final String host, final int port) throws IOException {
		return getSSLContext().getSocketFactory().createSocket(host, port);
	}

	/**
	 * Layers SSL over an already open socket. autoClose decides whether closing the SSL socket
	 * also closes the one below it.
	 */
	public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose)
			throws IOException {
		return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	/**
	 * Trust material comes from the bytes in the control record and is regenerated first when the
	 * record asks for it.
	 */
	protected KeyStore getKeyStore() {
		Controle controle = ControleRN.getInstance().getRegistroControle();
		InputStream is = null;

		try {

			// Regeneration runs when the flag is set or when no stored bytes exist, so an empty
			// record never reaches load.
			if (controle.isGerarTrustStore() || controle.getTrustStore() == null
					|| controle.getTrustStore().length == 0) {

				GeradorCadeiaCertificado.gerar();

				ControleRN.getInstance().atualizarGerarTrustStore();

				// Pega propriedade novamente
				controle = ControleRN.getInstance().getRegistroControle();
			}

			is = new ByteArrayInputStream(controle.getTrustStore());

			// Uses the platform's default key store type for the stored bytes.
			final KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(is, "".toCharArray());

			is.close();

			return ks;
		} catch (Throwable c) {
			// Any failure, including during generation, becomes a UnicoException without the
			// original cause.
			throw new UnicoException(TransactionStartRequest.IiIIiiiiiiIiiI(""),
					FechamentoPdvItem.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Every failure here is logged at the fatal level.
	 */
	private static void error(final String erro) {
		LogSistema.escreve(Log.ERROFATAL, erro);
	}
}
