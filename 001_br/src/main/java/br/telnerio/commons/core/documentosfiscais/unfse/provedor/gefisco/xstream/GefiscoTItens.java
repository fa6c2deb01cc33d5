/*
 * Wraps the line items of a note as tItens with repeated Itens children, creating the list on
 * first read so addItem works on a fresh object. It also has a static helper, decodeString,
 * unrelated to the list. It maps a string to another string of the same length by XOR-ing each
 * character with a key taken from the calling method.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("tItens")
public class GefiscoTItens {
	@XStreamImplicit(itemFieldName = "Itens")
	private List<GefiscoItens> listaItens;

	public List<GefiscoItens> getListaItens() {
		if (listaItens == null) {
			listaItens = new ArrayList<>();
		}
		return listaItens;
	}

	public void setListaItens(List<GefiscoItens> listaItens) {
		this.listaItens = listaItens;
	}

	public void addItem(GefiscoItens itens) {
		this.getListaItens().add(itens);
	}

	/**
	 * The result depends on the caller through the stack trace. The same input gives different
	 * output from another method, or after the calling method or class is renamed. A non-String
	 * argument fails the cast, and a null one fails at text.length().
	 */
	public static String decodeString(Object obj) {
		String text = (String) obj;
		// the key is the calling method's name followed by its class name
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).insert(0,
				caller.getMethodName()).toString();

		int restart = key.length() - 1;
		int kend = restart;

		char[] maxValues = new char[text.length()];

		int encodeKey = 65;
		int decodeKey = 54;

		// walks backwards, two characters per key position
		for (int i = text.length() - 1; i >= 0; i--) {
			maxValues[i] = ((char) (decodeKey ^ (text.charAt(i) ^ key.charAt(kend))));

			if (--i < 0) {
				break;
			}
			maxValues[i] = ((char) (encodeKey ^ (text.charAt(i) ^ key.charAt(kend))));
			kend--;
			if (kend < 0) {
				kend = restart;
			}
		}
		return new String(maxValues);
	}
}
