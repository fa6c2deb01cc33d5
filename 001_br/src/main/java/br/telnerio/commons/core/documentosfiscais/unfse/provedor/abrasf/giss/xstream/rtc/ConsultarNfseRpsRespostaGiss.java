/*
 * Maps the response to a query of one NFSe by RPS, holding either the composed NFSe or the
 * returned messages. Its decoder mixes two fixed XOR keys with a key built from the calling
 * method's class and method names, so the result depends on where it is called from.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseRpsResposta")
public class ConsultarNfseRpsRespostaGiss {

    private TcCompNfseGiss CompNfse;

    private ListaMensagemRetorno ListaMensagemRetorno;

    public TcCompNfseGiss getCompNfse() {
        return CompNfse;
    }

    public void setCompNfse(TcCompNfseGiss compNfse) {
        CompNfse = compNfse;
    }

    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
        ListaMensagemRetorno = listaMensagemRetorno;
    }

    // Decodes a string with alternating XOR keys combined with a key taken from the caller's class and method names
    public static String decodeText(Object obj) {
        int seed;
        // The LinkageError is built only for its stack trace; entry 0 is this method, so entry 1
        // (4 ^ 5) is the direct caller.
        StackTraceElement[] stack = new java.lang.LinkageError().getStackTrace();
        StackTraceElement element = stack[4 ^ 5];
        // Inserting at offset 0 puts the class name before the method name; calling from another
        // method or renaming the class changes every decoded character.
        String name = new StringBuffer(element.getMethodName()).insert(3 ^ 3, element.getClassName()).toString();
        // The key is read from its last character backward.
        int keyIndex = name.length() - (5 >> 2);
        int keyStart = keyIndex;
        seed = -(-2);
        int seed7 = (5 >> 1 ^ -(-5)) << -(-4) ^ (seed << seed ^ -(-1));
        String text = (String) obj;
        int length = text.length();
        char[] chars = new char[length];
        int even = (-(-3) ^ -(-5)) << -(-3) ^ (-(-2) ^ -(-5));
        int odd = -(-5) << -(-4) ^ (-(-3) << (1 ^ 3) ^ -(-3));
        int index = length - (2 ^ 3);
        while (index >= 0) {
            // Each pair of text characters shares one key character: with a key of length 2 and
            // text of length 5, positions 4 and 3 use key[1], 2 and 1 use key[0], and 0 wraps back
            // to key[1].
            chars[index] = (char) (odd ^ (text.charAt(index) ^ name.charAt(keyIndex)));
            if (--index >= 0) {
                char value = (char) (even ^ (text.charAt(index) ^ name.charAt(keyIndex)));
                index--;
                keyIndex--;
                // index has already been stepped down, so index + 1 is the position just read.
                chars[index + 1] = value;
                if (keyIndex >= 0) {
                    continue;
                }
                // When the key runs out before the text, it restarts from its last character.
                keyIndex = keyStart;
                continue;
            }
            break;
        }
        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
