/*
 * Holds the deserialized "result" payload of a product lookup as a list of lists of ProdutoGestor,
 * with no filtering of its own, plus two static string helpers that never touch that field.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class ConsultaProdutoGestor implements Serializable {


    @JsonProperty("result")
    private List<List<ProdutoGestor>> result;

    public static String decodeString(Object obj) {
        // the key is the calling method's name followed by its class name
        StackTraceElement[] lineBuffer = new LinkageError().getStackTrace();
        // Index 1 of the trace is the calling method's frame, so the key, and thus the output,
        // depends on which method calls this.
        StackTraceElement buffer = lineBuffer[1];
        String str1 = new StringBuffer(buffer.getMethodName()).append(buffer.getClassName()).toString();
        int wPos2 = str1.length() - 1;
        int wPos = wPos2;
        String str = (String) obj;
        char[] charArray = new char[str.length()];
        // Characters are handled in pairs from the end, and both characters of a pair use the same
        // key character; the key index steps back once per pair and wraps to the key's last
        // character.
        for (int i = charArray.length - 1; i >= 0; i--) {
            int i2 = i;
            charArray[i2] = (char) (59 ^ (str.charAt(i2) ^ str1.charAt(wPos)));
            i--;
            if (i < 0) {
                break;
            }
            int i3 = i;
            charArray[i3] = (char) (20 ^ (str.charAt(i3) ^ str1.charAt(wPos)));
            wPos--;
            if (wPos < 0) {
                wPos = wPos2;
            }
        }
        return new String(charArray);
    }

    /**
     * Returns its argument cast to String; a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
