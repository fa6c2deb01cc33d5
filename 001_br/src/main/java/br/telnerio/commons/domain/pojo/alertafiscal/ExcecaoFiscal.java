/*
 * Wrapper for the ExcecoesFiscais element that holds the list of ExcecaoEstado entries, plus two
 * static String helpers: a caller-keyed XOR decoder and a plain cast.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("ExcecoesFiscais")
public class ExcecaoFiscal implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Implicit list: each entry appears as a sibling ExcecaoEstado element inside ExcecoesFiscais
     * with no extra wrapper; the list is null until it is set or read.
     */
    @XStreamAlias("ExcecaoEstado")
    @XStreamImplicit(itemFieldName = "ExcecaoEstado")
    private List<ExcecaoEstado> excecoesEstado;

    public List<ExcecaoEstado> getExcecoesEstado() {
        return excecoesEstado;
    }

    public void setExcecoesEstado(final List<ExcecaoEstado> excecoesEstado) {
        this.excecoesEstado = excecoesEstado;
    }

    // Decodes a string using the caller's class and method name as a rolling XOR key
    public static String decodeString(Object encoded) {
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // insert(0, ...) puts the class name first, so the key is the class name then the method
        // name, the reverse of DadosProduto's order.
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();

        String text = (String) encoded;
        int length = text.length();
        char[] decoded = new char[length];

        // Fixed values XORed in alongside the key: the last character uses firstKey, and the two
        // alternate moving toward index 0.
        int firstKey = 24;
        int secondKey = 125;

        int lastKeyIndex = key.length() - 1;
        int keyIndex = lastKeyIndex;

        int index = length - 1;
        // Same walk as in DadosProduto: one key character per pair of text characters, with the
        // key index wrapping to its end after passing 0.
        while (index >= 0) {
            decoded[index] = (char) (firstKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            decoded[index] = (char) (secondKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }

        return new String(decoded);
    }
    
  
    /**
     * Returns its argument cast to String, unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
