/*
 * Carries one wallet payment's id, integrator type, amount and end-to-end id as a plain mutable
 * bean; CarteiraDigitalManager sets and reads only id and integrator.
 */
package Sistema.RN.CateriraDigital;

import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;

import java.math.BigDecimal;

public class PagamentoCarteiraDigital {

    private String id;
    private IntegradorCarteiraDigital integrador;
    private BigDecimal valor;
    private String end2End;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public IntegradorCarteiraDigital getIntegrador() {
        return integrador;
    }

    public void setIntegrador(IntegradorCarteiraDigital integrador) {
        this.integrador = integrador;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getEnd2End() {
        return end2End;
    }

    public void setEnd2End(String end2End) {
        this.end2End = end2End;
    }

    // Decodifica o texto alternando duas máscaras fixas a partir do último caractere
    public static String IIiiIiiIIiIi(Object texto) {
        int base = 3 & 5;
        int valorNaoUsado = (5 >> 1 ^ -(-5)) << -(-4) ^ base << base;
        int deslocamento = -(-4);
        int fator = 5 >> 1;
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] decodificado = new char[tamanho];
        int segundaMascara = deslocamento << deslocamento ^ (fator << fator ^ -(-3));
        // Starts at the last character and XORs characters alternately with primeiraMascara and
        // segundaMascara, with no key taken from the caller, so the result depends only on the
        // input. E.g. for four characters, indices 3 and 1 use primeiraMascara, and 2 and 0 use
        // segundaMascara.
        int indice = tamanho - -(-1);
        int primeiraMascara = (5 >> 1 ^ -(-5)) << -(-4) ^ (5 >> 1 ^ -(-5));
        while (indice >= 0) {
            decodificado[indice] = (char) (codificado.charAt(indice) ^ primeiraMascara);
            indice--;
            if (indice < 0) {
                break;
            }
            decodificado[indice] = (char) (codificado.charAt(indice) ^ segundaMascara);
            indice--;
        }
        return new String(decodificado);
    }

    /**
     * Only casts its argument; a non-String argument throws ClassCastException.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast as obterTexto, with the same ClassCastException for non-String input.
     */
    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
