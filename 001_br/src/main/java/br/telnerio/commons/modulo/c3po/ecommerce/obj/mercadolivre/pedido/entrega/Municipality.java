/*
 * Maps a municipality's name and id from the JSON keys "name" and "id". Its static decodificar
 * rebuilds text from the last char backwards: each char is XOR-ed with a char of a key built from
 * the caller's class and method names, then with one of two fixed masks that alternate per char.
 * Each pair of chars shares one key char, and the key index wraps to its end after reaching 0.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Municipality {

    @JsonProperty("name")
    private String name;
    @JsonProperty("id")
    private String id;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * Decodes a string XOR-ed with the caller's class and method names.
     */
    public static String decodificar(Object obj) {

        String texto = (String) obj;
        int tamanho = texto.length();
        char array[] = new char[tamanho];
        int natural = 5;
        
        int simetrico = natural >> 2;
        // 3 & 5 is 1, so valor starts at the last index; an empty string returns empty.
        int valor = (tamanho) - (3 & 5);
        int resto = -(-4);
        int origem = resto << resto;
        // Traced: 4 << 4 = 64, and 2 << (4 ^ 5 = 1) = 4, so origem is 68, used for chars at odd
        // distance from the end.
        origem = origem ^ (-(-2) << (4 ^ 5));
        
        int recebido = resto << resto;
        // 64 XOR (1 << 1 = 2) gives 66, used for the last char and every second one before it.
        recebido = recebido ^ (simetrico << simetrico);
        
        // 5 >> 2 is 1, the frame that called decodificar, so the key is that caller's class name
        // followed by its method name.
        StackTraceElement calcular = new LinkageError().getStackTrace()[5 >> 2];
        StringBuffer sb = new StringBuffer(calcular.getClassName());
        sb.append(calcular.getMethodName());
        String referencia = sb.toString();

        int pontaString = (referencia.length()) - ((5 >> 2));
        int x = pontaString;
        
        while (valor >= 0) {
            int i = valor;
            char comp = texto.charAt(i);
            int masculino = referencia.charAt(pontaString);
            int resultado = comp ^ masculino;
            int somativo = recebido ^ resultado;
            array[i] = (char) (somativo);
            if ((--valor) < 0) {
                break;
            }
            i = valor;

            char comp2 = texto.charAt(i);
            int resto2 = referencia.charAt(pontaString);
            int simetrico2 = origem;
            int resultado2 = resto2 ^ comp2;
            int sub = resultado2 ^ simetrico2;
            array[i] = (char) (sub); 
            --valor;
            --pontaString;
            if (pontaString < 0) {
                pontaString = x;
            }
        }
        return new String(array);
    }

}
