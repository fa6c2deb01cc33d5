/*
 * Static shortcuts over JOptionPane for info, warning, confirmation and error dialogs, each shown
 * with no parent component. erroSwingWorker chooses the text to show for a failure caught from a
 * background task.
 */
package br.telnerio.tef.desktop.swing;

import br.telnerio.tef.domain.exceptions.UniTefException;

import javax.swing.JOptionPane;

import unnamed.IIIiIiiiIi;

public class TefOptionPane {

    private TefOptionPane() {
        super();
    }

    public static void info(final String mensagem) {
        JOptionPane.showMessageDialog(null, mensagem, IIIiIiiiIi.iiIIIIIIii(""), JOptionPane.INFORMATION_MESSAGE);
    }

    public static void atencao(final String mensagem) {
        JOptionPane.showMessageDialog(null, mensagem, IIIiIiiiIi.iiIIIIIIii(""), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Only the Yes button gives true; No or closing the dialog returns false.
     */
    public static boolean confirmar(final String mensagem) {
        final int opcao;
        opcao = JOptionPane.showConfirmDialog(null, mensagem, IIIiIiiiIi.iiIIIIIIii(""), JOptionPane.YES_NO_OPTION);
        return opcao == JOptionPane.YES_OPTION;
    }

    public static void erro(final String mensagem) {
        JOptionPane.showMessageDialog(null, mensagem, IIIiIiiiIi.iiIIIIIIii(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows the UniTefException message when the exception is one or directly wraps one, as the
     * ExecutionException from SwingWorker.get does; otherwise shows the fallback mensagem.
     */
    public static void erroSwingWorker(final Exception runApp, final String mensagem) {
        if (runApp instanceof UniTefException) {
            erro(runApp.getMessage());
        } else if (runApp.getCause() instanceof UniTefException) {
            erro(runApp.getCause().getMessage());
        } else {
            erro(mensagem);
        }
    }
}
