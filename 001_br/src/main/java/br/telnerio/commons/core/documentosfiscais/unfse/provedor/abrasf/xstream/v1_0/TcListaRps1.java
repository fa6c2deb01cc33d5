/*
 * Wraps the list of TcRps1 entries that a lot carries, and adds a static routine that XORs a
 * string with a key built from the name of whoever calls it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaRps")
public class TcListaRps1 {

    /**
     * Implicit collection: each entry is written directly as an Rps element with no extra wrapper
     * for the list, and a null list writes nothing.
     */
    @XStreamImplicit(itemFieldName = "Rps")
    private List<TcRps1> Rps;

    public List<TcRps1> getRps() {
        return Rps;
    }

    public void setRps(List<TcRps1> rps) {
        Rps = rps;
    }

	// Decodes an obfuscated string; the key text is the caller's class name followed by its method name
	public static String decode(Object value) {
		// Frame 0 is decode itself, so frame 1 is the caller; the key is its class name followed
		// by its method name, so the same input gives different output from different call sites.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		int lastKeyIndex = key.length() - 1;
		String encoded = (String) value;
		int length = encoded.length();
		char[] chars = new char[length];
		int secondKey = 49;
		int firstKey = 100;
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		// Input and key are both walked from the end, each key character serving two input
		// characters: with five characters, positions 4 and 3 use the last key character, 2 and 1
		// the one before, and 0 the one before that.
		while (index >= 0) {
			chars[index] = (char) (firstKey ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (secondKey ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		return new String(chars);
	}
}
