/*
 * Holds display settings, with defaults, for a price panel: colors for header, center, table rows,
 * header row, footer, scrolling text and promoted-product rows, plus a center image, a center
 * alpha and two font sizes. All are public mutable fields that callers read and overwrite
 * directly. The static helpers all take an Object and cast it to String; only decodeString changes
 * the characters, and the rest return their argument unchanged.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Image;

@SuppressFBWarnings(value = "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ParametrosLF
{
    public Color BackgroundCabecalho = Color.darkGray;
    public Color BackgroundCentro = Color.black;
    public Color ForegroundTitulo = Color.white;
    public Color ForegroundSenha = Color.green;
    public Color BordaSenha = Color.green;
    public Color BackgroundTabela = Color.black;
    public Color BackgroundLinhaATabela = Color.black;
    public Color BackgroundLinhaBTabela = Color.darkGray;
    public Color ForegroundLinhasTabela = Color.white;
    public Color BordaLinhasTabela = Color.black;
    public Color BackgroundCabecalhoTabela = Color.darkGray;
    public Color ForegroundCabecalhoTabela = Color.white;
    public Color BordaCabecalhoTabela = Color.black;
    public Color BackgroundRodape = Color.darkGray;
    public Color ForegroundMarquee = Color.white;
    public Color BackgroundLinhaProdutoPromocao = Color.green;
    public Color ForegroundLinhaProdutoPromocao = Color.black;
    public Image ImagemCentro = null;
    public int AlphaCentro = 255;
    public float TamanhoFonteTabelaProdutos = 32f;
    public float TamanhoFonteTituloTabela = 84f;

    // Decodes a string obfuscated by XOR, alternating keys from the end of the string
    public static String decodeString(final Object obj) {
        // The cast throws ClassCastException for a non-String argument, and a null argument fails
        // at str.length().
        String str = (String) obj;
        final char charArray[] = new char[str.length()];
        // Walks from the last index toward index 0, handling two characters per pass and XORing
        // them with 81 and then 17; for length 3, index 2 gets 81, index 1 gets 17 and index 0
        // gets 81.
        for (int l = charArray.length - 1, j = 0; l >= 0; l = j - 1) {
            j = l;
            l--;
            charArray[j] = (char) (str.charAt(j) ^ 81);
            // On an odd length the last character handled is index 0, so l drops below zero
            // halfway through a pass and the loop stops here.
            if (l < 0) {
                break;
            }
            j = l;
            l--;
            charArray[j] = (char) (str.charAt(j) ^ 17);
        }

        str = new String(charArray);
        return str;
    }


    /**
     * Like the four methods below it, this returns the argument only cast to String: null comes
     * back as null, and any other type throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodificarParametro(Object texto) {
        return (String) texto;
    }

    public static String literal(Object texto) {
        return (String) texto;
    }
}
