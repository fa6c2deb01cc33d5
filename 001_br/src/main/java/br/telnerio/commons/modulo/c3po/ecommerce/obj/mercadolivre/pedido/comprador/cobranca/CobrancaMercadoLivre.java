/*
 * Wraps the billing info under the JSON key "billing_info". Its static decodificar undoes a fixed
 * two-mask XOR, walking from the last char backwards and alternating the masks; the two other
 * static methods return their argument cast to String with no transform.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CobrancaMercadoLivre {

    @JsonProperty("billing_info")
    private CobrancaInformacaoMercadoLivre informacaoCobranca;

    /**
     * @return the informacaoCobranca
     */
    public CobrancaInformacaoMercadoLivre getInformacaoCobranca() {
        return informacaoCobranca;
    }

    /**
     * @param informacaoCobranca the informacaoCobranca to set
     */
    public void setInformacaoCobranca(CobrancaInformacaoMercadoLivre informacaoCobranca) {
        this.informacaoCobranca = informacaoCobranca;
    }

    /**
     * Decodes a string XOR-ed with two alternating fixed masks.
     */
    public static String decodificar(Object obj){
        String texto = (String) obj;
        int tamanho = texto.length();
        char array[] = new char[tamanho];
        int natural = 5;
        int valor = (tamanho) - (natural >> 2);
        int resto=-(-1);
        int pot = resto << -(-3);
        // 1 << 3 gives 8, the mask for chars at odd distance from the end.
        resto = pot;
        int prox = valor;
        int tres = (5 >> 1) ^ -(-5);
        pot = tres << -(-3);
        tres = pot;
        // Traced: 5 >> 1 = 2, XOR 5 = 7, 7 << 3 = 56, XOR 4 gives 60 for the last char and every
        // second one before it.
        tres = tres ^ (-(-4));
        
        while (prox >= 0) {
            int i = prox;
            char comp = texto.charAt(i);
            int simetrico = comp;
            int insercao = tres ^ simetrico;
            array[i] = (char)insercao;
            // Stops after index 0 so an odd-length string never reads index -1; an empty string
            // skips the loop and returns empty.
            if ((--prox) < 0) {
                break;
            }
            i = prox;
            int comp2 = texto.charAt(i);
            int insercao2 =  comp2 ^ resto;
            array[i] = (char) (insercao2);
            --prox;
        }
        return new String(array);
    }




    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
