/*
 * Maps the batch status query root element for XStream: a namespace attribute, the provider
 * identification and the protocol string. It also carries two static string helpers: one reverses
 * a fixed two-value XOR, and the other passes its argument through.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarLoteRpsEnvio")
public class ConsultarLoteRpsEnvio2 {
	
	@XStreamAsAttribute
	private String xmlns;

	private TcIdentificacaoPrestador2 Prestador;
	private String Protocolo;

	public TcIdentificacaoPrestador2 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador2 prestador) {
		this.Prestador = prestador;
	}

	public String getProtocolo() {
		return Protocolo;
	}

	public void setProtocolo(String id) {
		this.Protocolo = id;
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
	 * Decodes a string encoded by XOR with two alternating fixed keys.
	 */
	public static String decode(Object encoded) {
		// A null argument fails at length() with a NullPointerException, and a non-String argument
		// fails at this cast.
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int i = length - 1;
		// Going from the end backwards, characters alternate between XOR with 98 and XOR with 58.
		// For length 3, indexes 2 and 0 use 98 and index 1 uses 58. Because XOR undoes itself,
		// calling decode on its own output gives back the input.
		while (i >= 0) {
			chars[i] = (char) (text.charAt(i) ^ 98);
			i--;
			if (i < 0) {
				break;
			}
			chars[i] = (char) (text.charAt(i) ^ 58);
			i--;
		}
		return new String(chars);
	}


	/**
	 * Returns its argument cast to String without change; null passes through and any other type
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
