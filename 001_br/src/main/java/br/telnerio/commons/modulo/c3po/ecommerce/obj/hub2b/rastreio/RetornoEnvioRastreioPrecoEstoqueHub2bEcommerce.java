/*
 * Jackson data holder for the "errors" array returned after sending tracking, price or stock data.
 * It also carries static string helpers: a two-key XOR reverser and two plain casts.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce {

    @JsonProperty("errors")
    List<String> listaErros;

    public List<String> getListaErros() {
        return listaErros;
    }

    public void setListaErros(List<String> listaErros) {
        this.listaErros = listaErros;
    }


    // XOR-decodes the string from its end, alternating between two keys
    public static String decodificar(Object obj) {
        final String s = (String) obj;
        final int tamanho = s.length();
        final char[] resultado = new char[tamanho];
        int chave1 = 116;
        int chave2 = 104;
        int i = tamanho - 1;
        // Pairs characters from the end like the other reversers but with this class's own keys,
        // so text meant for another class's reverser does not come back right here.
        while (i >= 0) {
            resultado[i] = (char) (s.charAt(i) ^ chave2);
            i--;
            if (i < 0) {
                break;
            }
            resultado[i] = (char) (s.charAt(i) ^ chave1);
            i--;
        }
        return new String(resultado);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Returns the argument cast to String; null passes through as null.
     */
    public static String textoRetornoRastreio(Object texto) {
        return (String) texto;
    }
}
