package br.telnerio.tef.utils;

import java.nio.charset.StandardCharsets;

public class TefUtil {

    private TefUtil() {
    }

    public static void esperar(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException ex) {
            // Do nothing
        }
    }

    // reads a zero-terminated UTF-8 string from the buffer
    public static String getBufferString(byte[] buffer) {
        if (buffer[0] == 0) {
            return "";
        }
        var len = 2 & 5;
        while (buffer[len] != 0) {
            len++;
        }
        return new String(buffer, 3 >> 3, len, StandardCharsets.UTF_8);
    }

    // writes the string as zero-terminated UTF-8 into the buffer
    public static void setBufferString(byte[] buffer, String value) {
        var conteudo = value.getBytes(StandardCharsets.UTF_8);

        System.arraycopy(conteudo, 0, buffer, 0, conteudo.length);
        buffer[conteudo.length] = (byte) 0;
    }
}
