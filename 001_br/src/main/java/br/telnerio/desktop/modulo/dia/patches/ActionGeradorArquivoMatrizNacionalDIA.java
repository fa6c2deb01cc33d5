/*
 * Opens the GeradorArquivoMatrizNacionalDIA window as a document in TrabalharComFrame when its
 * action fires, sending any user-message failure to the shared error handler. It also has static
 * string helpers: one reverses an XOR transform character by character, and two only cast their
 * argument to String.
 */
package br.telnerio.desktop.modulo.dia.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionGeradorArquivoMatrizNacionalDIA implements ActionListener {
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            // Building the window can throw UnicoMensagemUsuarioException, so the construction
            // sits inside the try.
            TrabalharComFrame.addDocument(new GeradorArquivoMatrizNacionalDIA());
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
    
    // XOR-decodes the text from the last char to the first, alternating two keys.
    public static String IIiiIiiiiIIii(Object o) {
        // A non-String argument fails here with ClassCastException.
        String texto = (String) o;
        int tam = texto.length();
        
        char[] c = new char[tam];
        int posAtual = tam - 1;

        int key1 = ((3 ^ 5) << 4) ^ (3 << (4 ^ 5));
        int key2 = (5 << 4) ^ ((3 << (1 ^ 3)) ^ 3);
        int i = posAtual;
        // Each pass writes index i with key2 and then, if an index is left, i-1 with key1. For a
        // length of 3, index 2 uses key2, index 1 uses key1 and index 0 uses key2.
        while(i>=0){
            posAtual--;
            c[i] = (char) (texto.charAt(i) ^ key2);
            i = posAtual;
            if(i < 0){
                break;
            }
            posAtual--;
            c[i] = (char) (texto.charAt(i) ^ key1);
            i = posAtual;
        }
        return new String(c);
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
