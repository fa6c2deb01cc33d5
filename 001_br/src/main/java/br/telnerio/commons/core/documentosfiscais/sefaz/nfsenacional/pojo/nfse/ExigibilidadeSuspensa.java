/*
 * Holds an enum value and a string behind getter/setter pairs, with the enum passed through
 * XStreamEnumConverter when serialized. Two unrelated static helpers follow: one decodes a string
 * using a key taken from its caller's stack frame, and the other only casts its argument to
 * String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

public class ExigibilidadeSuspensa {

    @XStreamConverter(XStreamEnumConverter.class)
    private TipoExigibilidadeSuspensa tpSusp;
    private String nProcesso;

    public TipoExigibilidadeSuspensa getTpSusp() {
        return tpSusp;
    }

    public void setTpSusp(TipoExigibilidadeSuspensa tpSusp) {
        this.tpSusp = tpSusp;
    }

    public String getnProcesso() {
        return nProcesso;
    }

    public void setnProcesso(String nProcesso) {
        this.nProcesso = nProcesso;
    }

    // Decodes a string keyed by the calling class and method name
    public static String decrypt(Object encrypted) {
        // The key is the caller's class name followed by its method name, read from frame 1 of a
        // new throwable's stack trace, so moving the call into another method or class changes the
        // decoded result.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encrypted;
        int length = text.length();
        char[] chars = new char[length];
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        while (index >= 0) {
            // Uses the same scheme as the other caller-keyed decoders but with masks 55 and 79.
            // With key length 2 and text length 3, index 2 uses 55 and key[1], index 1 uses 79 and
            // key[1], and index 0 uses 55 and key[0].
            chars[index] = (char) (55 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (79 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }

    /**
     * A pure cast to String: it neither decodes nor copies.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
