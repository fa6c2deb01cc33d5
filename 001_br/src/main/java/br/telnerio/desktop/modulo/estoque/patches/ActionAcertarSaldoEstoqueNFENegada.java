/*
 * Opens a stock-balance checking document for rejected invoices when its action fires, and also
 * holds a character-level string decoder and several helpers that only cast their argument to
 * String. The listener builds a VerificaSaldoNotaFiscalNegada from two strings produced by other
 * classes' decoders and hands it to TrabalharComFrame. A UnicoMensagemUsuarioException is routed
 * to the shared error handler.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.notafiscal.patches.VerificaSaldoNotaFiscalNegada;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionAcertarSaldoEstoqueNFENegada implements ActionListener {
    // Decodes an obfuscated string: from the end, characters alternate between two XOR keys
    public static String IIiiIiiiiIIii(Object o) {
        // Non-String input throws ClassCastException and null throws NullPointerException at
        // s.length(); the result always has the same length as the input.
        String s = (String) o;
        char[] chars = new char[s.length()];
        int i = s.length() - 1;
        while (i >= 0) {
            // Walking back from the last index, the steps alternate between 114 and 91, so for a
            // 3-char input index 2 uses 114, index 1 uses 91 and index 0 uses 114 again.
            chars[i] = (char) (s.charAt(i) ^ 114);
            i--;
            if (i < 0) break;
            chars[i] = (char) (s.charAt(i) ^ 91);
            i--;
        }
        return new String(chars);
    }

    public void actionPerformed(ActionEvent e) {
        try {

            // Building the document and registering it both sit inside the try, so a
            // UnicoMensagemUsuarioException from either is reported instead of escaping the event.
            TrabalharComFrame.addDocument(new VerificaSaldoNotaFiscalNegada(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii("")));

        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /**
     * Returns the argument cast to String; null passes through and any other type throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String literal(Object texto) {
        return (String) texto;
    }

    public static String obterRotulo(Object texto) {
        return (String) texto;
    }

    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
