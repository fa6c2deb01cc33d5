/*
 * Receives the reply to a query for services the provider rendered: the list of notes and any
 * return messages. It also carries a static helper that reverses an XOR encoding keyed by the
 * calling class and method names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseServicoPrestadoResposta")
public class ConsultarNfseServicoPrestadoResposta2 {

	private ListaNfse2 ListaNfse;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public ListaNfse2 getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfse2 listaNfse) {
		this.ListaNfse = listaNfse;
	}

    public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

	/**
	 * Decodes a string encoded with a key built from the calling class and method names.
	 */
	public static String decode(Object encoded) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// Inserting the class name in front of the method name gives the same key as appending the
		// method name to the class name.
		String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		int keyStart = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int keyIndex = keyStart;
		int i = length - 1;
		// Steps backwards through the text two characters per key character, using 28 for the
		// later character of each pair and 99 for the earlier. For length 4, indexes 3 and 2 use
		// the last key character and indexes 1 and 0 use the one before it; an empty text returns
		// an empty string.
		while (i >= 0) {
			chars[i] = (char) (28 ^ (text.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			if (i < 0) {
				break;
			}
			chars[i] = (char) (99 ^ (text.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyStart;
			}
		}
		return new String(chars);
	}

}
