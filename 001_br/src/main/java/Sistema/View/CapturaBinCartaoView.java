/*
 * Shows the progress of reading a card BIN on the pinpad. getBinCartao starts a
 * CapturaBinCartaoWorker with this view, shows the dialog, and returns whatever retornoBinCartao
 * holds when setVisible returns. The cancel button and Esc only raise the shared cancela flag, and
 * getListener turns TEF messages into label updates.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Label;
import Sistema.Control.PdvControl;
import Sistema.Tef.RetornoBinCartao;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Janela que acompanha a leitura do BIN do cartao no pinpad, exibindo as mensagens do TEF e permitindo cancelar.
 */
public class CapturaBinCartaoView extends Dialog {

    private static final long serialVersionUID = 1L;

    /**
     * Package-visible, like cancela and retornoBinCartao, so the worker that receives this view
     * can read the flag and store the result.
     */
    final PdvControl pc = PdvControl.getPdvControl();
    final AtomicBoolean cancela = new AtomicBoolean(false);
    RetornoBinCartao retornoBinCartao;

    private final Label labelMensagem = new Label();

    public CapturaBinCartaoView() {
        super(PdvControl.getPdvControl().getFrame(), PdvControl.IIiiIiiIIiIi(""), true, false);
        labelMensagem.setFont(FontePdv.NEGRITO_16);
        labelMensagem.setHorizontalAlignment(SwingConstants.CENTER);
        labelMensagem.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        Button botaoCancelar = new Button(PdvControl.IIiiIiiIIiIi(""));
        // Cancelling only sets the flag; the button does not close the dialog itself.
        botaoCancelar.addActionListener(e -> cancela.set(true));
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        botoes.setOpaque(false);
        botoes.add(botaoCancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(labelMensagem, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(480, 180);
        setLocationRelativeTo(pc.getFrame());
    }

    /**
     * Mensagens do TEF exibidas durante a leitura.
     */
    Consumer<String> getListener() {
        // Each message is queued onto the Swing event thread with invokeLater, so the consumer can
        // be called from a background thread.
        return mensagem -> SwingUtilities.invokeLater(() -> labelMensagem.setText(mensagem));
    }

    @Override
    public void escPressionado() {
        cancela.set(true);
    }

    /**
     * Le o BIN do cartao no pinpad e devolve o retorno do TEF.
     */
    public RetornoBinCartao getBinCartao() {
        // The worker is started before setVisible, so it is already running while the dialog is
        // shown.
        new CapturaBinCartaoWorker(this, false).execute();
        setVisible(true);
        return retornoBinCartao;
    }
}
