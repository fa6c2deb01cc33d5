/*
 * Holds one entry of the return-file listing: a movement date-time and a record count. It also has
 * two static string helpers. transformString XORs a string with a key taken from its caller's
 * method and class names. The other helper only casts its argument to String.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.movimento;

import java.time.LocalDateTime;

public class InfoArquivosRetornoAilos {
    LocalDateTime dataMovimento;
    Long registros;

    public LocalDateTime getDataMovimento() {
        return dataMovimento;
    }

    public void setDataMovimento(LocalDateTime dataMovimento) {
        this.dataMovimento = dataMovimento;
    }

    public Long getRegistros() {
        return registros;
    }

    public void setRegistros(Long registros) {
        this.registros = registros;
    }

    /**
     * Transforms the given string by XOR with a key built from the calling
     * method's name and class name.
     */
    public static String transformString(Object o) {
        // Index 1 of a fresh throwable's stack trace is the direct caller, so the key depends on
        // which method calls this.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String accessKey = caller.getMethodName() + caller.getClassName();
        int min = accessKey.length() - 1;
        int posAcesskey = min;

        int paridade = 54;
        String s = (String) o;
        // A null argument fails with NullPointerException and a non-String with
        // ClassCastException; an empty string yields an empty result.
        char[] stringCrypt = new char[s.length()];
        int byteOktal = 18;
        int posString = s.length() - 1;
        int posCrypt = posString;

        // Walks from the last character backward in pairs. The first of each pair is XORed with
        // the current key char and 18, the second with the same key char and 54, and then the key
        // index moves back one and wraps to the end when it drops below zero. For a 3-char input:
        // index 2 uses key[last]^18, index 1 uses key[last]^54, and index 0 uses key[last-1]^18.
        // Calling again from the same method on the result gives back the input.
        while (posString >= 0) {
            stringCrypt[posCrypt--] = (char) (s.charAt(posString--) ^ accessKey.charAt(min) ^ byteOktal);
            if (posString < 0) break;
            stringCrypt[posCrypt--] = (char) (s.charAt(posString--) ^ accessKey.charAt(min--) ^ paridade);
            if (min < 0) {
                min = posAcesskey;
            }
        }
        return new String(stringCrypt);
    }

    /**
     * Casts its argument to String unchanged; a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
