/*
 * XStream wrapper for the faturas element. Its FaturaInfisc items are written as repeated fat
 * elements directly inside it. It also carries a caller-keyed static descramble helper.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("faturas")
public class FaturasInfisc {
	
	/**
	 * Implicit collection, so no extra element sits between faturas and its fat entries.
	 */
	@XStreamImplicit(itemFieldName ="fat")
	private List<FaturaInfisc> faturas;

	public List<FaturaInfisc> getFaturas() {
		return faturas;
	}

	public void setFaturas(List<FaturaInfisc> faturas) {
		this.faturas = faturas;
	}	
	
	/**
	 * Here the key is the class name followed by the method name (insert at 0), the reverse of the
	 * other variants. Both the start index and the wrap point are the key's length minus 1, from
	 * 4^5 and 9^8. In each pair from the end, the last char is XORed with the key char and 104,
	 * and the one before with the same key char and 81.
	 */
	public static String descramble(Object inStr) {
        // XOR decoder keyed on the calling class name followed by its method name
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String scope = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        char[] padding = new char[((String) inStr).length()];
        int indx, i;
        String access = scope;
        int length = (access.length() - (04 ^ 0x5));
        int theNumber = 104;
        int eqv = 81;
        for (indx = ((String) inStr).length()
                     - (04 ^ 0x5), i = indx; indx >= 0; indx = i) {
            padding[i] = (char) (((String) inStr).charAt(i) ^ access.charAt(length) ^ theNumber);
            i--;
            if (i >= 0) padding[i] = (char) (((String) inStr).charAt(i) ^ access.charAt(length) ^ eqv);
            else break;
            i--;
            length--;
            if (length < 0) length = access.length() - (0x009 ^ 0x008);
        }
        return new String(padding);
    }
	
}
