/*
 * Wraps the Servicos XML root as a list of Servico entries bound through XStream. It also provides
 * a static string decoder whose key is built from the name of the method and class that call it.
 */
package br.telnerio.commons.domain.pojo.b2c;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Servicos")
public class Servicos {

    /**
     * Implicit collection: each cServico element sits directly under the root with no wrapping
     * lista element. The field is null until set.
     */
    @XStreamImplicit(itemFieldName="cServico")
    private List<Servico> lista;


    public List<Servico> getLista() {
        return lista;
    }

    public void setLista(List<Servico> lista) {
        this.lista = lista;
    }

    // Decodes an embedded string, keyed by the calling method's name followed by its class name.
    public static String desofuscar(Object encoded) {
        String result = (String)encoded;
        // A fresh Throwable's stack trace has this method at index 0 and the direct caller at
        // index 1. The key therefore depends on who calls, and the same input decodes differently
        // from another method.
        LinkageError linkageErrorCallStack = new LinkageError();
        StackTraceElement[] callStack = linkageErrorCallStack.getStackTrace();
        StackTraceElement caller = callStack[1];
        StringBuffer sb = new StringBuffer(caller.getMethodName());
        sb.append(caller.getClassName());
        String encryptionKey = sb.toString();
        // The key index starts at the last key character and moves back one step per pair of
        // characters.
        final int keyIndex = encryptionKey.length() - 1;
        final int seed = 40;
        final int seedLast = 15;
        final int length = result.length();
        char[] decodedChars = new char[length];
        int currentKeyIndex = keyIndex;
        // Walks from the end two characters at a time: the later one is XOR-ed with 15 and the
        // earlier one with 40, each also with the current key character. For length 5, indexes 4
        // and 3 use the last key character, indexes 2 and 1 the one before it, and index 0 the
        // next one back with 15, then the loop exits.
        for (int i = length - 1, currentChar; i >= 0; i--) {
            currentChar = result.charAt(i);
            decodedChars[i] = (char) (seedLast ^ (currentChar ^ encryptionKey.charAt(currentKeyIndex)));
            i--;
            if (i < 0) {
                break;
            }
            currentChar = result.charAt(i);
            decodedChars[i] = (char) (seed ^ (currentChar ^ encryptionKey.charAt(currentKeyIndex--)));
            // Wraps to the end of the key once it is used up, so inputs longer than twice the key
            // length still decode.
            if (currentKeyIndex < 0) {
                currentKeyIndex = keyIndex;
            }
        }
        return new String(decodedChars);
    }
}
