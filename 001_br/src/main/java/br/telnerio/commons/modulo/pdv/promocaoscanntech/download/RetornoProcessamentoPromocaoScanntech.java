/*
 * Carries the result of processing downloaded promotions as a success flag plus a UViewer report.
 * A static string helper builds its key from whichever class and method call it, found through the
 * stack trace, so the same input gives different output from different callers.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import br.telnerio.commons.core.uviewer.UViewer;

public class RetornoProcessamentoPromocaoScanntech {

    private boolean processamentoOk;

    private UViewer relatorio;

    public boolean isProcessamentoOk() {
        return processamentoOk;
    }

    public void setProcessamentoOk(boolean processamentoOk) {
        this.processamentoOk = processamentoOk;
    }

    public UViewer getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(UViewer relatorio) {
        this.relatorio = relatorio;
    }

    // Decodes a string using the calling class and method name as the key
    public static String IiIIiiiiiiIiiI(Object encoded) {
        // Element 1 of a new throwable's stack trace is the direct caller; its class name followed
        // by its method name is the key. Moving a call into another method therefore changes the
        // result.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        // The cast needs a String argument; any other type throws ClassCastException.
        String text = (String) encoded;
        int length = text.length();
        char[] decoded = new char[length];
        int keyIndex = lastKeyIndex;
        int position = length - 1;
        // Walks the text from its last character back in pairs. The later character of each pair
        // is XORed with 35 and with the current key character, and the earlier one with 68 and the
        // same key character. The key index then steps back one and wraps to the key's end.
        while (position >= 0) {
            decoded[position] = (char) (35 ^ (text.charAt(position) ^ key.charAt(keyIndex)));
            position--;
            if (position < 0) {
                break;
            }
            decoded[position] = (char) (68 ^ (text.charAt(position) ^ key.charAt(keyIndex)));
            position--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(decoded);
    }

}
