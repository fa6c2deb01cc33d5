/*
 * Opens the base-unification transaction window when an action fires, and holds a static routine
 * that rebuilds a string by XOR-ing it against a key taken from the call stack. The listener adds
 * a new UnificadorBaseTransacao to the frame's documents and passes any user-message exception to
 * the shared error handler.
 */
package br.telnerio.desktop.modulo.unificador.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.unificador.ww.UnificadorBaseTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionUnificadorBaseTransacao implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        try {
            TrabalharComFrame.addDocument(new UnificadorBaseTransacao());
        } catch (UnicoMensagemUsuarioException eex) {
            UnicoTratamentoExcecao.tratarErro(eex);
        }
    }

    /**
     * Both 5 >> 2 and 4 >> 2 equal 1, so both stack lookups read the same frame and the result
     * changes with the calling site. The argument must be a String, or the cast below throws.
     */
    public static String decodeString(Object object) {
        // a chave é o nome da classe e do método que chamou este método
        String chaveStr = new LinkageError().getStackTrace()[5 >> 2].getClassName() + new LinkageError().getStackTrace()[4 >> 2].getMethodName();
        int ultimaPosicaoChave = chaveStr.length() - 1;

        String str = (String) object;
        char chars[] = new char[str.length()];
        // percorre do fim para o início alternando as máscaras 16 e 37; a chave recomeça do fim quando se esgota
        for (int i = chars.length - 1, i2 = ultimaPosicaoChave; i >= 0; ) {
            chars[i] = (char) (chaveStr.charAt(i2) ^ str.charAt(i) ^ 16);
            i--;
            // Each pass fills two positions and then steps the key back one. For a five-character
            // input, indexes 4 and 3 use the last key character, 2 and 1 use the one before it,
            // and index 0 uses the one before that with mask 16. The loop then ends here.
            if (i < 0) {
                break;
            }
            chars[i] = (char) (chaveStr.charAt(i2) ^ str.charAt(i) ^ 37);
            i--;
            i2--;
            if (i2 < 0) {
                i2 = ultimaPosicaoChave;
            }
        }
        return new String(chars);
    }

    /**
     * Returns the argument cast to String with no change; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
