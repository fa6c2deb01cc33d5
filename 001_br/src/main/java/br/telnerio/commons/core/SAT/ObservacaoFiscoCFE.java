/*
 * Immutable XStream-mapped pair: campo is written as an attribute and texto as element content,
 * both fixed by the constructor. The static helpers take any Object and work independently of the
 * instance fields.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class ObservacaoFiscoCFE {

    @XStreamAsAttribute
    @XStreamAlias(value = "")
    private String campo;

    @XStreamAlias(value = "")
    private String texto;

    public ObservacaoFiscoCFE(String campo, String texto) {
        this.campo = campo;
        this.texto = texto;
    }

    public String getCampo() {
        return this.campo;
    }

    public String getTexto() {
        return this.texto;
    }

    // Decodifica o texto percorrendo-o do fim para o início com duas máscaras XOR alternadas.
    public static String decodificar(Object valor) {
        // The cast throws ClassCastException for a non-String, and length() throws
        // NullPointerException for null; an empty input gives an empty string.
        String codificado = (String)valor;
        int tamanho = codificado.length();
        char[] decodificado = new char[tamanho];
        int indice = tamanho - 1;
        // Shift binds tighter than XOR, so the masks are 74 and 36. Walking back from the end, the
        // last char gets 74, the one before 36, and so on; a length of 3 uses 74, 36, 74, and the
        // break stops an odd length at index 0.
        int primeiraMascara = 4 << 4 ^ 5 << 1;
        int segundaMascara = 4 << 3 ^ 4;

        while(indice >= 0) {
            decodificado[indice] = (char)(codificado.charAt(indice--) ^ primeiraMascara);
            if (indice < 0) {
                break;
            }

            decodificado[indice] = (char)(codificado.charAt(indice--) ^ segundaMascara);
        }

        return new String(decodificado);
    }

    /**
     * Returns its argument cast to String, exactly as decode does; any non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decode(Object texto) {
        return (String) texto;
    }
}
