/*
 * Totalizador adds BigDecimal amounts, starting from zero, into one exact total and keeps the
 * VariavelLayout the total belongs to. The same class holds a static string routine whose output
 * depends on which method and class call it, so equal inputs decoded at different call sites give
 * different results.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.VariavelLayout;

import java.math.BigDecimal;

public class Totalizador {

    private VariavelLayout variavelLayout;
    private BigDecimal valor;

    public Totalizador() {
        super();
        this.valor = BigDecimal.ZERO;
    }

    public VariavelLayout getVariavelLayout() {
        return variavelLayout;
    }

    public void setVariavelLayout(VariavelLayout variavelLayout) {
        this.variavelLayout = variavelLayout;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void addValor(BigDecimal valor) {
        // BigDecimal is immutable, so each call replaces the field with a new sum and keeps every
        // digit, with no rounding.
        this.valor = this.valor.add(valor);
    }

    // Decodes a string using the calling method's name and class name as the key.
    public static String IiIIiiiiiiIiiI(Object object) {

        // 4 ^ 5 is 1; frame 0 is this method, so index 1 is its direct caller.
        StackTraceElement chamador = new LinkageError().getStackTrace()[4 ^ 5];
        // The key is the caller's method name followed by its class name, and it is read from its
        // last character back toward its first.
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - (5 >> 2);
        String texto = (String) object;
        char[] resultado = new char[texto.length()];
        int mascaraPar = (5 >> 1 ^ -(-5)) << -(-4) ^ (-(-3) << -(-2) ^ -(-1));
        int mascaraImpar = -(-3) << -(-3) ^ (-(-3) ^ -(-5));
        int indiceChave = ultimoIndiceChave;
        int i = texto.length() - (5 >> 2);
        // Characters are processed from the end of the text in pairs. The first character of each
        // pair uses mascaraImpar and the second uses mascaraPar, both XORed with the same key
        // character. The key index then steps back once per pair and wraps to the key's end when
        // it passes 0.
        while (i >= 0) {
            resultado[i] = (char) (mascaraImpar ^ (texto.charAt(i) ^ chave.charAt(indiceChave)));
            i--;
            if (i < 0) {
                break;
            }
            resultado[i] = (char) (mascaraPar ^ (texto.charAt(i) ^ chave.charAt(indiceChave)));
            i--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }

        return new String(resultado);
    }

}
