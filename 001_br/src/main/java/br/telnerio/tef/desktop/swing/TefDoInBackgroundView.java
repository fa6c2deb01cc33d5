/*
 * Shows an undecorated modal dialog with a bold message and, when a cancel flag is given, a button
 * that raises that flag. The dialog never stops the work itself: the button only sets the shared
 * AtomicBoolean, and the running task has to read it through isCancelado or the flag. setMensagem
 * lets the task change the text from its own thread.
 */
package br.telnerio.tef.desktop.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import unnamed.IIIiIiiiIi;

public class TefDoInBackgroundView extends JDialog {

    private JButton btnCancelar;

    private JLabel lblMensagem;

    private final String mensagem;

    /**
     * Shared with the caller; when it is null no cancel button is built and isCancelado always
     * returns false.
     */
    private AtomicBoolean cancela;

    public TefDoInBackgroundView(final String mensagem) {
        this(null, mensagem);
    }

    public TefDoInBackgroundView(final AtomicBoolean cancela, final String mensagem) {
        super();

        this.mensagem = mensagem;
        this.cancela = cancela;

        setModal(true);
        setUndecorated(true);

        final JPanel contentPane = new JPanel();
        contentPane.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        contentPane.setLayout(new BorderLayout());

        contentPane.add(getLblMensagem(), IIIiIiiiIi.iiIIIIIIii(""));
        if (cancela != null) {
            final JPanel panelButton = new JPanel(false);
            panelButton.setLayout(new FlowLayout(FlowLayout.CENTER));
            panelButton.add(getBtnCancelar());
            contentPane.add(panelButton, IIIiIiiiIi.iiIIIIIIii(""));
        }

        setContentPane(contentPane);

        pack();

        // A null argument centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Created on first use, so the constructor and setMensagem work on the same label.
     */
    private JLabel getLblMensagem() {
        if (lblMensagem == null) {
            lblMensagem = new JLabel(mensagem);
            lblMensagem.setFont(lblMensagem.getFont().deriveFont(Font.BOLD, 18.0F));
            lblMensagem.setHorizontalTextPosition(SwingConstants.CENTER);
            lblMensagem.setVerticalTextPosition(SwingConstants.TOP);
            lblMensagem.setBorder(BorderFactory.createEmptyBorder(20, 60, 20, 60));
        }
        return lblMensagem;
    }

    private JButton getBtnCancelar() {
        if (btnCancelar == null) {
            btnCancelar = new JButton(IIIiIiiiIi.iiIIIIIIii(""));
            btnCancelar.setFont(btnCancelar.getFont().deriveFont(Font.BOLD, 20F));
            btnCancelar.setPreferredSize(new Dimension(150, 40));
            btnCancelar.setFocusable(false);
            // A click sets the flag and disables the button so it acts only once; the dialog
            // itself stays open.
            btnCancelar.addActionListener(evt -> {
                cancela.set(true);
                btnCancelar.setEnabled(false);
            });
        }
        return btnCancelar;
    }

    public boolean isCancelado() {

        if (cancela != null) {
            if (cancela.get()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Can be called from any thread: the change is posted to the event thread, and the dialog is
     * repacked and recentred because a longer or shorter text changes the label's size.
     */
    public void setMensagem(final String mensagem) {
        SwingUtilities.invokeLater(() -> {
            getLblMensagem().setText(mensagem);
            pack();
            setLocationRelativeTo(null);
        });
    }
}
