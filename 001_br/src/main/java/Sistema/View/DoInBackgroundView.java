/*
 * Shows a wait dialog with a centered bold message while a routine runs, and lets that routine
 * check isCancelado to stop. With cancelavel, a cancel button sets the flag and hides the window,
 * while ESC only sets the flag. setMensagem can change the text while the dialog is shown.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Label;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Janela modal de espera exibida enquanto uma rotina roda em segundo plano; quando cancelavel, ESC ou o
 * botao de cancelar marcam a rotina como cancelada.
 */
public class DoInBackgroundView extends Dialog {

    private static final long serialVersionUID = 1L;

    private final Label labelMensagem = new Label();
    /**
     * Volatile because it is set on the Swing event thread and is read by the routine running in
     * the background. Nothing resets it, so it only goes from false to true.
     */
    private volatile boolean cancelado;

    public DoInBackgroundView(boolean cancelavel, String mensagem) {
        super(getPC().getFrame(), mensagem, cancelavel, false);
        // The title-bar close button does nothing, so the dialog goes away only through code or
        // the cancel button.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        labelMensagem.setFont(FontePdv.NEGRITO_16);
        labelMensagem.setHorizontalAlignment(SwingConstants.CENTER);
        labelMensagem.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        setMensagem(mensagem);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(labelMensagem, BorderLayout.CENTER);
        if (cancelavel) {
            Button botaoCancelar = new Button(Sistema.Control.PdvControl.IIiiIiiIIiIi(""));
            botaoCancelar.addActionListener(e -> cancelar());
            JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
            painelBotoes.setOpaque(false);
            painelBotoes.add(botaoCancelar);
            getContentPane().add(painelBotoes, BorderLayout.SOUTH);
        }
        // The extra 50 pixels of height hold the button row, which is added only when cancelavel.
        setSize(450, cancelavel ? 170 : 120);
        setLocationRelativeTo(getPC().getFrame());
    }

    public void setMensagem(String mensagem) {
        labelMensagem.setText(mensagem);
    }

    public boolean isCancelado() {
        return cancelado;
    }

    private void cancelar() {
        cancelado = true;
        setVisible(false);
    }

    @Override
    public void escPressionado() {
        cancelado = true;
    }
}
