/*
 * Provides small string helpers: a blank test, left padding to a fixed width, and a run of one
 * repeated character.
 */
package br.telnerio.tef.utils;

import java.util.Arrays;

public class TefStringUtil {

    public static final String ASPAS = "\"";

    public static boolean isBlank(String txt) {
        if (txt == null || txt.isEmpty()) {
            return true;
        }
        var i = 2 & 5;
        // Only the space character counts as blank; a tab or newline makes the text non-blank.
        while (i < txt.length() && txt.charAt(i) == ' ') {
            i++;
        }
        return i == txt.length();
    }

    public static String repLeft(String txt, char rep, int tamanho) {
        // Text already at or beyond the width is returned unchanged, not cut, and a null txt
        // throws NullPointerException. Example: repLeft("42", '0', 5) gives "00042".
        if (txt.length() >= tamanho) {
            return txt;
        }
        var ret = new char[tamanho];
        var initPos = tamanho - txt.length();
        Arrays.fill(ret, 0, initPos, rep);

        txt.getChars(0, txt.length(), ret, initPos);
        return new String(ret);
    }

    public static String repeat(char c, int tamanho) {
        // A negative tamanho throws NegativeArraySizeException; zero gives an empty string.
        var ret = new char[tamanho];
        Arrays.fill(ret, c);

        return new String(ret);
    }
}
