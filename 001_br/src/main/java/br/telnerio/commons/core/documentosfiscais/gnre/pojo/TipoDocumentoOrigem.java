/*
 * Holds a code and description pair mapped from tipoDocumentoOrigem elements. toString prints the
 * two with the text returned by Item.IiIIiiiiiiIiiI between them. The static decodificar turns an
 * encoded string back into text, using a key built from the calling stack frame.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import evlarix.integracao.anotaai.json.Item;

@XStreamAlias("tipoDocumentoOrigem")
public class TipoDocumentoOrigem {

    private String codigo;

    private String descricao;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Null fields print as the text null, because string concatenation converts them.
     */
    public String toString() {
        return codigo + Item.IiIIiiiiiiIiiI("") + descricao;
    }

    // Decodifica um texto usando como chave o nome do método e da classe de quem chamou
    public static String decodificar(Object codificado) {
        // Index 0 of the stack trace is this method itself, so index 1 is its caller. The output
        // therefore changes if the calling method or class is renamed or moved, or if the call
        // goes through a helper.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // Inserting the method name at position 0 makes the key the method name followed by the
        // class name.
        String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length(). An empty text returns an empty string without the loop running.
        String texto = (String) codificado;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // Characters are handled from the end in pairs that share one key character, and the key
        // is also walked backwards. For example, with a 5-character text and a 3-character key,
        // positions 4 and 3 use key[2], positions 2 and 1 use key[1], and position 0 uses key[0].
        while (indice >= 0) {
            // The later character of each pair is XORed with 40 and the key character. The check
            // after it stops the loop when a text of odd length has used its first character.
            resultado[indice] = (char) (40 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            // The earlier character of the pair uses 91 instead; after it the key moves back one
            // place.
            resultado[indice] = (char) (91 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            // When the key runs out it wraps to its last character, so a text longer than twice
            // the key length reuses it.
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(resultado);
    }
}
