/*
 * Wraps one text value under the JSON key pt. It also offers two static helpers: one undoes a
 * fixed two-mask XOR over a String, and the other only casts its argument.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValorCategoriaCommerceNuvemShopEcommerce {

    @JsonProperty("pt")
    private String valorPt;

    public String getValorPt() {
        return valorPt;
    }

    public void setValorPt(String valorPt) {
        this.valorPt = valorPt;
    }

    // Decodifica o texto do fim para o início, alternando duas máscaras XOR
    public static String decodificar(Object obj){
        String texto;
        int tamanho = ((texto = (String) obj).length());
        char[] resultado = new char[tamanho];
        // (4<<3)^3 = 35, the mask for the earlier character of each pair.
        int mascaraSegunda = -(-4) << -(-3) ^ -(-3);
        int posicao = tamanho - -(-1);
        // (1^3^5) is 7, and 7<<3 ^ (2^3) = 56^1 = 57, the mask for the later character.
        int mascaraPrimeira = (1 ^ 3 ^ -(-5)) << -(-3) ^ (2 ^ 3);
        // Working back from the end, length 3 gives index 2 ^57, index 1 ^35 and index 0 ^57. An
        // empty text never enters the loop.
        for(;posicao >= 0;){
            int atual = posicao;
            char caractere = texto.charAt(atual);
            posicao--;
            resultado[atual] = (char) (caractere ^ mascaraPrimeira);
            // With an odd length the final unpaired character ends the loop here.
            if(posicao<0) break;
            int anterior = posicao;
            posicao--;
            resultado[anterior] = (char) (texto.charAt(anterior) ^ mascaraSegunda);
        }

        return new String(resultado);

    }


    /**
     * Only casts: null comes back as null, and any non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
