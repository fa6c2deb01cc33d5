/*
 * Holds a description paired with an action listener, both fixed at construction, plus a static
 * text helper.
 */
package br.telnerio.desktop.modulo.arquivomorto.ww;

import java.awt.event.ActionListener;

public class ArquivoMortoModel {
    private String descricao;
    private ActionListener listener;

    public ArquivoMortoModel(String descricao, ActionListener listener) {
        super();
        this.descricao = descricao;
        this.listener = listener;
    }

    public String getDescricao() {
        return descricao;
    }

    public ActionListener getListener() {
        return listener;
    }

    /**
     * The key is the calling method's name followed by its class name. The input is walked from
     * its last character to its first, and each character is XORed with a key character and
     * alternately with 9 and 112. The key index moves back once per pair and wraps to the key's
     * end, so the output changes if the call moves to another method or class.
     */
    public static String IIiiIiiiiIIii(Object entrada) {
        // a chave é formada pelo nome do método e da classe que fez a chamada
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int tamanhoKey = chave.length() - 1;
        int i = tamanhoKey;
        String entrada_x = (String) entrada;
        char[] saida = new char[entrada_x.length()];
        for (int contador = entrada_x.length() - 1; contador >= 0;) {
            saida[contador] = (char) (9 ^ (entrada_x.charAt(contador) ^ chave.charAt(i)));
            contador--;
            if (contador < 0) {
                break;
            }
            saida[contador] = (char) (112 ^ (entrada_x.charAt(contador) ^ chave.charAt(i)));
            contador--;
            i--;
            if (i < 0) {
                i = tamanhoKey;
            }
        }
        String retorno = new String(saida);
        return retorno;
    }
}
