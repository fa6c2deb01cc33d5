/*
 * Runs the pinpad CPF capture from the TEF on a SwingWorker while this dialog is shown. The cancel
 * button and Esc raise the AtomicBoolean handed to getCpf. done stores the result and hides the
 * dialog, which lets executa return. A missing result, whether from an exception or because none
 * was stored, is reported as ERRO_COMUNICACAO.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Label;
import Sistema.Control.PdvControl;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.Tef.RetornoPinpad;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * Janela exibida enquanto o consumidor digita o CPF no pinpad; o operador pode cancelar a captura.
 */
public class CapturaPinPadview extends Dialog {

    private static final long serialVersionUID = 1L;

    private final AtomicBoolean cancela = new AtomicBoolean(false);
    private RetornoPinpad retorno;

    public CapturaPinPadview(String mensagem) {
        super(PdvControl.getPdvControl().getFrame(), mensagem, true, false);
        Label labelMensagem = new Label(mensagem);
        labelMensagem.setFont(FontePdv.NEGRITO_16);
        labelMensagem.setHorizontalAlignment(SwingConstants.CENTER);
        labelMensagem.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        Button botaoCancelar = new Button(PdvControl.IIiiIiiIIiIi(""));
        botaoCancelar.addActionListener(e -> cancela.set(true));
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        botoes.setOpaque(false);
        botoes.add(botaoCancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(labelMensagem, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(480, 180);
        setLocationRelativeTo(getPC().getFrame());
    }

    @Override
    public void escPressionado() {
        cancela.set(true);
    }

    /**
     * Captura o CPF no pinpad e devolve o retorno do TEF.
     */
    public RetornoPinpad executa() {
        new SwingWorker<RetornoPinpad, Void>() {
            @Override
            protected RetornoPinpad doInBackground() {
                // Runs off the event thread. cancela is passed in so the TEF call can see a cancel
                // raised by the button or by Esc.
                return getPC().getTef().getCpf(cancela);
            }

            @Override
            protected void done() {
                try {
                    // done runs on the event thread, so retorno is set there before the dialog is
                    // hidden.
                    retorno = get();
                } catch (InterruptedException | ExecutionException ex) {
                    new TrataExceptionSwingWorker().tratar(ex);
                } finally {
                    // Hiding the dialog in finally ends it whether the capture succeeded or
                    // failed.
                    setVisible(false);
                }
            }
        }.execute();
        // The worker starts before the dialog is shown, so its done method is what closes the
        // dialog.
        setVisible(true);
        // A failed capture leaves retorno null, which is mapped to ERRO_COMUNICACAO instead of
        // returning null.
        return retorno == null ? RetornoPinpad.ERRO_COMUNICACAO : retorno;
    }
}
