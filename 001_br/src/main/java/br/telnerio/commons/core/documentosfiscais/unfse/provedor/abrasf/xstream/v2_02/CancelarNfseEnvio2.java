/*
 * Maps the cancellation request root element for XStream: an xmlns attribute, the requester
 * identification and the cancellation request, each with a plain getter and setter, plus a static
 * helper that reverses an XOR encoding.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("CancelarNfseEnvio")
public class CancelarNfseEnvio2 {

	/**
	 * Written as an attribute of the root element rather than as a child element, so the namespace
	 * lands on CancelarNfseEnvio itself.
	 */
	@XStreamAsAttribute
	private String xmlns;
	
	private TcIdentificacaoRequerente IdentificacaoRequerente;

	private TcPedidoCancelamento2 Pedido;

	public TcPedidoCancelamento2 getPedido() {
		return Pedido;
	}

	public void setPedido(TcPedidoCancelamento2 pedido) {
		this.Pedido = pedido;
	}

	/**
	 * @return the xmlns
	 */
	public String getXmlns() {
		return xmlns;
	}

	/**
	 * @param xmlns the xmlns to set
	 */
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	/**
	 * @return the identificacaoRequerente
	 */
	public TcIdentificacaoRequerente getIdentificacaoRequerente() {
		return IdentificacaoRequerente;
	}

	/**
	 * @param identificacaoRequerente the identificacaoRequerente to set
	 */
	public void setIdentificacaoRequerente(
			TcIdentificacaoRequerente identificacaoRequerente) {
		IdentificacaoRequerente = identificacaoRequerente;
	}

	/**
	 * Decodes a string encoded with a key built from the calling class and method names.
	 */
	public static String decode(Object encoded) {
		// Stack index 1 is the method that called decode, so the key (that caller's class name
		// followed by its method name) changes with the caller; the LinkageError is only built to
		// read the stack and is never thrown.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int keyStart = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int keyIndex = keyStart;
		int i = length - 1;
		// Walks from the last character back in pairs that share one key character, the later one
		// mixed with 122 and the earlier with 32. For a text of length 3, indexes 2 and 1 use the
		// last key character and index 0 the one before it; an empty text skips the loop and
		// returns an empty string.
		while (i >= 0) {
			chars[i] = (char) (122 ^ (text.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			if (i < 0) {
				break;
			}
			chars[i] = (char) (32 ^ (text.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyStart;
			}
		}
		return new String(chars);
	}
}
