/*
 * Holds one extra field value: a code, a type mapped through the project's enum converter, and the
 * value as text. XStream maps it to a campoExtra element. A static helper turns an encoded string
 * back into text, using a key built from the calling class and method names.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoCampoAdicional;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("campoExtra")
public class CampoExtra {

	private Integer codigo;
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoCampoAdicional tipo;
	private String valor;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public TipoCampoAdicional getTipo() {
		return tipo;
	}

	public void setTipo(TipoCampoAdicional tipo) {
		this.tipo = tipo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	// XOR-decodes the string, keyed by the caller's class and method name
	public static String decodeString(Object o) {
		// Index 1 of a fresh throwable's stack trace is the method that called decodeString. The
		// key therefore depends on the call site, and calling it from a different method or class
		// gives a different result.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int keyStart = key.length() - 1;
		String encoded = (String) o;
		int length = encoded.length();
		char[] decoded = new char[length];
		int keyIndex = keyStart;
		int index = length - 1;
		while (index >= 0) {
			// The walk goes from the last character to the first. Each key character serves two
			// positions: the later one is XORed with one constant and the earlier with another.
			// The key index then steps back and wraps to its last character.
			decoded[index] = (char) (51 ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (99 ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyStart;
			}
		}
		// An empty input gives an empty result. A null input fails at length(), and a non-String
		// input fails the cast.
		return new String(decoded);
	}

}
