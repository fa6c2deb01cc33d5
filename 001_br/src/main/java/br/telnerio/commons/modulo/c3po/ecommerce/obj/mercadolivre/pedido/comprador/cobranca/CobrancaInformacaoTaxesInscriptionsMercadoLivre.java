/*
 * Maps the state registration of the tax inscriptions from the JSON key "state_registration". Its
 * static decodificar rebuilds text by XOR-ing each char, from the end backwards, with a char of a
 * key made from the caller's method and class names and with one of two fixed masks that alternate
 * per char.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CobrancaInformacaoTaxesInscriptionsMercadoLivre {

    @JsonProperty("state_registration")
    private String valor;

    /**
     * @return the valor
     */
    public String getValor() {
        return valor;
    }

    /**
     * @param valor the valor to set
     */
    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     * Decodes a string XOR-ed with the caller's method and class names.
     */
    public static String decodificar(Object obj){
        
        // 4 ^ 5 is 1, the frame that called decodificar; since the key is method name followed by
        // class name, moving the call changes the result.
        StackTraceElement calcular = new LinkageError().getStackTrace()[4 ^ 5];
        StringBuffer sb = new StringBuffer(calcular.getMethodName());
        sb.append(calcular.getClassName());
        String referencia = sb.toString();
        
        int pontaString = (referencia.length()) - (2 ^ 3);
        
        int dois = -(-4);
        int pot = dois << -(-4);
        dois = pot;
        dois = dois ^ (2 ^ 3);
        
        int tres = -(-3);
        pot = tres << -(-3);
        tres = pot;
        // Traced: 4 << 4 = 64, XOR 1 gives 65 for the last char and every second one before it; 3
        // << 3 = 24, XOR 1 gives 25 for the others.
        tres = tres ^ (3 >> 1);
        
        String texto = (String) obj;
        int tamanho = texto.length();
        char array[] = new char[tamanho];
        int valor = (tamanho) - (4 ^ 5);
        int x = pontaString;
        while (valor >= 0) {
            int i = valor;
            char comp = texto.charAt(i);
            int simetrico = comp ^ referencia.charAt(pontaString);
            int insercao = dois ^ simetrico;  
            array[i] = (char) (insercao);
            if ((--valor) < 0) {
                break;
            }
            i = valor;
            int comp2 = texto.charAt(i);
            int simetricoFinal = comp2 ^ referencia.charAt(pontaString);
            
            int insercao2 = tres ^ simetricoFinal;
            array[i] = (char)insercao2;
            --valor;
            // One key char serves each pair of chars; after index 0 it wraps to the key's last
            // index.
            --pontaString;
            if (pontaString < 0) {
                pontaString = x;
            }
        }
        return new String(array);
    }

}
