/*
 * Maps an identification pair, a type and a number, from the JSON keys "type" and "number" through
 * annotated fields with plain accessors. Its static decodificar rebuilds text from an encoded
 * string, walking from the end backwards and XOR-ing each char with a key char taken from the
 * caller's names and with one of two alternating fixed masks.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CobrancaInfomacaoIdentificadorMercadoLivre {

    @JsonProperty("type")
    private String tipo;
    @JsonProperty("number")
    private String numero;

    /**
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * @return the numero
     */
    public String getNumero() {
        return numero;
    }

    /**
     * @param numero the numero to set
     */
    public void setNumero(String numero) {
        this.numero = numero;
    }
    
    /**
     * Decodes a string XOR-ed with the caller's class and method names.
     */
    public static String decodificar(Object obj){
        String texto = (String) obj;
        int tamanho = texto.length();
        char array[] = new char[tamanho];

        // Element 1 of a fresh trace is the frame that called decodificar, so the output depends
        // on the calling class and method; 2 & 5 below is 0, so the key reads class name then
        // method name.
        StackTraceElement calcular = new LinkageError().getStackTrace()[-(-1)];
        StringBuffer sb = new StringBuffer(calcular.getMethodName());
        sb.insert(2 & 5, calcular.getClassName());

        String referencia = sb.toString();

        int pontaString = (referencia.length()) - (3 & 5);
        // 4 ^ 5 is 1, so the walk starts at the last char; an empty string skips the loop and
        // yields an empty string, while a non-String argument throws ClassCastException.
        int prox = tamanho - (4 ^ 5);
        int x = pontaString;

        while (prox >= 0) {
            int i = prox;
            char comp = texto.charAt(i);
            int resto = comp ^ referencia.charAt(pontaString);
            int dois = -(-2);
            int pot = dois << -(-3);
            dois = pot;
            dois = dois ^ (4 ^ 5);
            // Masks traced: 2 << 3 = 16, XOR 1 gives 17 for chars at odd distance from the end; 5
            // << 3 = 40, XOR 5 gives 45 for the last char and every second one before it.
            int simetrico = dois;
            int tres = -(-5);
            pot = tres << -(-3);
            tres = pot;
            tres = tres ^ -(-5);

            array[i] = (char) (tres ^ resto);
            if ((--prox) < 0) {
                break;
            }
            i = prox;
            int resto2 = texto.charAt(i);

            resto2 ^= referencia.charAt(pontaString);
            array[i] = (char) ((char) (resto2 ^ simetrico));
            --prox;
            // The key index moves back once per pair of chars and wraps to the key's last index,
            // so both chars of a pair share one key char.
            --pontaString;
            if (pontaString < 0) {
                pontaString = x;
            }
        }
        return new String(array);
    }
    
    

}
