/*
 * Masks every match of one precompiled pattern in an object's text form and leaves the rest of the
 * text as it was. mascarar hands each match to mascararGrupo and splices the result back in place.
 * tamanho reports a text's length as a string instead of its content.
 */
package br.telnerio.tef.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.IIIiIiiiIi;

public class TefMascara {

    /**
     * Pattern instances are immutable, so one compiled copy serves every call.
     */
    private static final Pattern DIGITOS_SENSIVEIS = Pattern.compile(IIIiIiiiIi.iiIIIIIIii(""));

    private TefMascara() {
    }

    public static String mascarar(Object o) {
        if (o == null) {
            return null;
        }
        var resultado = String.valueOf(o);
        var matcher = DIGITOS_SENSIVEIS.matcher(resultado);
        var sb = new StringBuffer(resultado.length());

        while (matcher.find()) {
            // quoteReplacement keeps any '$' or '\' in the masked text from being read as a group
            // reference.
            matcher.appendReplacement(
                    sb,
                    Matcher.quoteReplacement(mascararGrupo(matcher.group()))
            );
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static String tamanho(String texto) {
        if (texto == null) {
            // Null yields a fixed text instead of a length, so this method never returns null.
            return IIIiIiiiIi.iiIIIIIIii("");
        }
        return texto.length() + IIIiIiiiIi.iiIIIIIIii("");
    }

    // keeps the first four and the last two characters, masking the rest with '*'
    private static String mascararGrupo(String grupo) {
        // Example: a 16-character group keeps characters 0–3, writes 10 asterisks for positions
        // 4–13, then keeps the last 2. A group shorter than 4 characters makes the first append
        // throw.
        var total = grupo.length();
        var builder = new StringBuilder(total);
        builder.append(grupo, 0, 4);
        for (var i = -(-4); i < total - -(-2); i++) {
            builder.append('*');
        }
        builder.append(grupo.substring(total - 2));
        return builder.toString();
    }


}
