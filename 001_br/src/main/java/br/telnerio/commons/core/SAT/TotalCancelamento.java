/*
 * Bean holding one cancellation total, plus a static decoder whose output depends on the calling
 * method as well as on its input.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class TotalCancelamento {

    @XStreamAlias(value = "")
    private BigDecimal total;

    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    // Decodifica o texto usando como chave o nome da classe e do método chamador, combinado com duas máscaras XOR alternadas.
    public static String decodificar(Object valor) {
        String codificado = (String)valor;
        // Frame 1 of a freshly created throwable's stack is the method that called decodificar.
        // Moving the call into another method or class therefore changes the key and the result.
        StackTraceElement chamador = (new LinkageError()).getStackTrace()[1];
        // insert(0, ...) puts the class name before the method name, so the key is class name
        // followed by method name.
        String chave = (new StringBuffer(chamador.getMethodName())).insert(0, chamador.getClassName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        int tamanho = codificado.length();
        char[] decodificado = new char[tamanho];
        int indice = tamanho - 1;
        int segundaMascara = 2 << 3 ^ 4;
        int primeiraMascara = 6 << 3 ^ 6;
        int posicaoChave = ultimaPosicaoChave;

        while(indice >= 0) {
            // Each pair of characters, taken from the end, shares one key character; the later one
            // is XORed with 54 and the earlier with 20. For a length of 4, indices 3 and 2 use the
            // key's last char and indices 1 and 0 the one before it.
            decodificado[indice] = (char)(codificado.charAt(indice--) ^ chave.charAt(posicaoChave) ^ primeiraMascara);
            if (indice < 0) {
                break;
            }

            decodificado[indice] = (char)(codificado.charAt(indice--) ^ chave.charAt(posicaoChave--) ^ segundaMascara);
            // Wraps back to the key's last character when the input is longer than twice the key.
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }

        return new String(decodificado);
    }
}
