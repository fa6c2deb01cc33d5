/*
 * Wraps the buyer's billing data under the JSON key "buyer". Its static decodificar rebuilds text
 * from the end backwards, XOR-ing each char with a key char taken from the caller's method and
 * class names and with one of two fixed masks that alternate per char.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CompradorCobrancaMercadoLivre {

    @JsonProperty("buyer")
    private CobrancaMercadoLivre compradorCobranca;

    /**
     * @return the compradorCobranca
     */
    public CobrancaMercadoLivre getCompradorCobranca() {
        return compradorCobranca;
    }

    /**
     * @param compradorCobranca the compradorCobranca to set
     */
    public void setCompradorCobranca(CobrancaMercadoLivre compradorCobranca) {
        this.compradorCobranca = compradorCobranca;
    }

    /**
     * Decodes a string XOR-ed with the caller's method and class names.
     */
    public static String decodificar(Object obj){
        String texto = (String) obj;
        int tamanho = texto.length();
        char array[] = new char[tamanho];
        
        int prox = tamanho - (4 ^ 5);
        
        int valor = -(-1);
        int pot = valor << -(-3);
        valor = pot;
        // Traced: 1 << 3 = 8, XOR (3 & 5 = 1) gives 9, the mask for chars at odd distance from the
        // end.
        valor = valor ^ (3 & 5);
        
        StackTraceElement calcular = new LinkageError().getStackTrace()[5>>2];
        StringBuffer sb = new StringBuffer(calcular.getClassName());
        // 3 >> 2 is 0, so the method name goes first and the key reads method name then class
        // name, taken from frame 1, the caller.
        sb.insert(3 >> 2, calcular.getMethodName());
        String referencia = sb.toString();

        int pontaString = (referencia.length()) - (4 ^ 5);
        int x = pontaString;
        
        int base = -(-5);
        int posPot = -(-4);
        int dois = base << posPot;
        // 5 << 4 = 80, XOR 3 gives 83, the mask for the last char and every second one before it.
        dois = dois ^ -(-3);
    
        while (prox >= 0) {
            int i = prox;
            char comp = texto.charAt(i);
            int resto = comp ^ referencia.charAt(pontaString);
            int  simetrico = dois;
            int resAnti = simetrico ^ resto;
            array[i] = (char) resAnti;
            if ((--prox) < 0) {
                break;
            }
            i = prox;
            int comp2 = texto.charAt(i);
            int resto2=comp2^referencia.charAt(pontaString);
            int simetricoFinal=valor;
            int insercao=simetricoFinal^resto2;
            array[i] = (char) (insercao);
            --prox;
            // One key char serves each pair of chars, moving back and wrapping to the key's last
            // index after 0.
            --pontaString;
            if (pontaString < 0) {
                pontaString = x;
            }
        }
        return new String(array);
    }

}
