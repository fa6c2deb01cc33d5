/*
 * XStream mapping for the cabecalho element. Here xmlns, xmlns:xsd, xmlns:xsi and versao are
 * written as attributes, and versaoDados as a child element. The class also holds a static text
 * decoder keyed on its caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("cabecalho")
public class Cabecalho {

	@XStreamAsAttribute
	private String xmlns;

	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsd")
	private String xmlnsXsd;

	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsi")
	private String xmlnsXsi;

	@XStreamAsAttribute
	private String versao;

	private String versaoDados;

	public String getVersaoDados() {
		return versaoDados;
	}

	public void setVersaoDados(String versaoDados) {
		this.versaoDados = versaoDados;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getXmlnsXsd() {
		return xmlnsXsd;
	}

	public void setXmlnsXsd(String xmlnsXsd) {
		this.xmlnsXsd = xmlnsXsd;
	}

	public String getXmlnsXsi() {
		return xmlnsXsi;
	}

	public void setXmlnsXsi(String xmlnsXsi) {
		this.xmlnsXsi = xmlnsXsi;
	}

	/**
	 * Decodifica um texto cifrado usando como chave o nome do método e da classe que o chamou
	 */
	public static String IiIIiiiiiiIiiI(Object encoded) {
		// Frame 1 of a fresh stack trace is the direct caller, so the key depends on which method
		// and class call this. Moving a call to another method or class changes the result.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// The key is the method name followed by the class name, the reverse of the order used in
		// ListaMensagemRetorno and PedidoUrlNfse.
		String keyText = caller.getMethodName() + caller.getClassName();
		int lastKeyIndex = keyText.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		// The text is walked from its last character backwards, in pairs. The first character of
		// each pair is XORed with 47 and the key character, the second with 20 and the same key
		// character. For a five-character text, positions 4 and 3 use the last key character, 2
		// and 1 the one before it, and 0 the one before that.
		while (index >= 0) {
			chars[index] = (char) (47 ^ (text.charAt(index) ^ keyText.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (20 ^ (text.charAt(index) ^ keyText.charAt(keyIndex)));
			index--;
			keyIndex--;
			// When the key runs out before the text, it wraps back to its last character.
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		return new String(chars);
	}
}
