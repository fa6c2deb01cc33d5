/*
 * Formats BigDecimal values with DecimalFormat patterns and parses text into int or BigDecimal,
 * turning null or unparseable input into zero rather than throwing.
 */
package br.telnerio.tef.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import unnamed.IIIiIiiiIi;

public class TefNumberUtil {

    public static final String MOEDA = "#,##0.00";

    public static String format(BigDecimal numero, String formato) {
        var n = numero == null ? BigDecimal.ZERO : numero;
        // A new formatter per call shares no instance across threads. Symbols follow the default
        // locale, so MOEDA's ',' and '.' may print as other characters.
        return new DecimalFormat(formato).format(n);
    }

    public static int toInt(String texto) {
        if (texto == null) {
            return 0;
        }
        try {
            return Integer.parseInt(texto);
        } catch (NumberFormatException e) {
            // Zero comes back for both unparseable text and a real "0".
            return 0;
        }
    }

    public static BigDecimal toDecimal(String texto) {
        if (texto == null) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(texto.replace(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }


}
