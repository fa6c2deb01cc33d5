/*
 * Creates an SSL socket to a host through an HTTP proxy. createSocket opens a plain socket to the
 * proxy. abrirTunel sends a CONNECT request and reads the reply up to the blank line. Only on a
 * 200 status is the context's SSL socket layered over that same connection.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.PasswordAuthentication;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.net.ssl.SSLContext;

/**
 * Opens an SSL connection through an HTTP proxy: asks the proxy for a tunnel (CONNECT, with basic authentication when
 * given) and layers the SSL socket of the context over it.
 */
public class SSLTunnelSocketFactory {

	private final String proxyHost;
	private final int proxyPort;
	private final SSLContext sslContext;

	public SSLTunnelSocketFactory(String proxyHost, String proxyPort, SSLContext sslContext) {
		this.proxyHost = proxyHost;
		// The port arrives as text and is trimmed first, so " 8080 " parses to 8080; non-numeric
		// text throws NumberFormatException here.
		this.proxyPort = Integer.parseInt(proxyPort.trim());
		this.sslContext = sslContext;
	}

	public Socket createSocket(String host, int port, PasswordAuthentication auth) throws IOException {
		Socket tunnel = new Socket(proxyHost, proxyPort);
		try {
			abrirTunel(tunnel, host, port, auth);
			// The final true makes the SSL socket own the tunnel, so closing it also closes the
			// proxy connection.
			return sslContext.getSocketFactory().createSocket(tunnel, host, port, true);
		} catch (IOException | RuntimeException e) {
			// On failure the plain socket is closed before rethrowing, since nothing else holds
			// it.
			tunnel.close();
			throw e;
		}
	}

	private void abrirTunel(Socket tunnel, String host, int port, PasswordAuthentication auth) throws IOException {
		StringBuilder pedido = new StringBuilder()
				.append("CONNECT ").append(host).append(':').append(port).append(" HTTP/1.1\r\n")
				.append("Host: ").append(host).append(':').append(port).append("\r\n");
		if (auth != null) {
			String credencial = auth.getUserName() + ":" + new String(auth.getPassword());
			pedido.append("Proxy-Authorization: Basic ")
					.append(Base64.getEncoder().encodeToString(credencial.getBytes(StandardCharsets.UTF_8))).append("\r\n");
		}
		pedido.append("\r\n");
		OutputStream out = tunnel.getOutputStream();
		out.write(pedido.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.flush();

		InputStream in = tunnel.getInputStream();
		StringBuilder resposta = new StringBuilder();
		int quebras = 0;
		// Counts consecutive CR or LF bytes and stops at four, the CRLF CRLF that ends the
		// headers; any other byte resets the count.
		while (quebras < 4) {
			int c = in.read();
			if (c < 0) {
				throw new IOException("O proxy encerrou a conexão ao abrir o túnel para " + host + ":" + port + ".");
			}
			quebras = (c == '\r' || c == '\n') ? quebras + 1 : 0;
			resposta.append((char) c);
		}
		String statusLine = resposta.toString().split("\r?\n", 2)[0];
		String[] partes = statusLine.split(" ");
		// Only the second token of the status line is checked, so "HTTP/1.1 200 Connection
		// established" passes and a 407 reply fails.
		if (partes.length < 2 || !partes[1].equals("200")) {
			throw new IOException("O proxy recusou o túnel para " + host + ":" + port + ": " + statusLine);
		}
	}
}
