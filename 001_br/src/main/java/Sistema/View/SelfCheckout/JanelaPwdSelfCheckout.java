/*
 * Shows a password dialog driven by an on-screen numeric keypad, with the dialog itself registered
 * as the keypad's listener. On Enter, the typed text is checked with BCrypt against the stored
 * password hash of the user returned by getPC(). A match sets senhaOk and closes the dialog. A
 * mismatch shows a message and leaves the dialog open for another try. Cancel closes the dialog
 * without setting the flag, so callers read isSenhaOk once the dialog has closed.
 */
package Sistema.View.SelfCheckout;

import Sistema.Componentes.Dialog;
import Sistema.RN.InicioOperacao;
import Sistema.RN.VendaManual;
import Sistema.Util.Criptografia.EvdeMexBCrypt;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInputPwd;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class JanelaPwdSelfCheckout extends Dialog implements TecladoNumericoListener {

    /**
     * Starts false and is set only on a successful check, so closing the dialog any other way
     * reports failure.
     */
    private boolean senhaOk;

    public JanelaPwdSelfCheckout(String titulo) {
        super(titulo);
        this.setContentPane(getPanelTeclado());
        this.setSize(700, 600);
        this.setLocationRelativeTo(null);
    }

    private JPanel getPanelTeclado() {
        TecladoNumerico tec = new TecladoNumerico(new TecladoNumericoInputPwd(VendaManual.IIiiIiiIIiIi("")), this);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.add(tec.getPanel(), InicioOperacao.IIiiIiiIIiIi(""));
        return panel;
    }

    @Override
    public void tecladoCancelou() {
        dispose();
    }

    @Override
    public void tecladoEnter(String conteudo) {
        // checkpw hashes the plain keypad text with the salt held in the stored hash and compares
        // the results.
        if (!EvdeMexBCrypt.checkpw(conteudo, this.getPC().getUsuario().getSenha())) {
            this.getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""));
            return;
        }
        senhaOk = true;
        dispose();
    }

    public boolean isSenhaOk() {
        return senhaOk;
    }

}
