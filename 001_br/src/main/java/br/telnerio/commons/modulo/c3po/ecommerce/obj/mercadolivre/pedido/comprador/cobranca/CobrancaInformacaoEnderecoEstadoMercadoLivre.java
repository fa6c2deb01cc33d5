/*
 * Maps the state name of a billing address from the JSON key "name". Its static decodificar undoes
 * a fixed two-mask XOR over a string, working from the last char backwards and alternating the
 * masks.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CobrancaInformacaoEnderecoEstadoMercadoLivre {

    @JsonProperty("name")
    private String nomeEstado;

    /**
     * @return the nomeEstado
     */
    public String getNomeEstado() {
        return nomeEstado;
    }

    /**
     * @param nomeEstado the nomeEstado to set
     */
    public void setNomeEstado(String nomeEstado) {
        this.nomeEstado = nomeEstado;
    }

    /**
     * Decodes a string XOR-ed with two alternating fixed masks.
     */
    public static String decodificar(Object obj){
        int valor = 2 ^ 3;
        int mascara = valor << -(-3);
        // Traced: 2 ^ 3 = 1, 1 << 3 = 8, XOR 3 gives 11, the mask for the last char and every
        // second one before it.
        mascara ^= -(-3);

        int prox = -(-4);
        int pot = prox << prox;
        // 4 << 4 = 64 and 1 << 1 = 2, so this mask is 66, used for chars at odd distance from the
        // end.
        prox = pot ^ (valor << valor);
  
        String texto = (String) obj;
        int tamanho = texto.length();
        char array[] = new char[tamanho];
        
        int natural = 5;
        
        // 5 >> 2 is 1, so valor starts at the last index; an empty string returns empty.
        valor = (tamanho) - (natural >> 2);

        while (valor >= 0) {
            char comp = texto.charAt(valor);
            array[valor] = (char) (comp ^ mascara);
            if ((--valor) < 0) {
                break;
            }
            int i = valor;
            char c = texto.charAt(i);
            c ^= prox;
            array[i] = c;
            --valor;
        }
        return new String(array);
    }
    

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
