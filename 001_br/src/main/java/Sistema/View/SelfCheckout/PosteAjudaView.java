/*
 * Shows a borderless dialog holding one cancel button framed by fixed 20-pixel struts. Building
 * the dialog sends the help request through the shared PosteSinalizador instance. Pressing the
 * button withdraws that request and closes the dialog. The request is sent from the constructor,
 * so it is active as soon as the object exists, even before the dialog is shown.
 */
package Sistema.View.SelfCheckout;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.ComponenteKitUtil;
import Sistema.Util.FontePdv;
import Sistema.View.JanelaConsultaGradePdv;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.Box;

public class PosteAjudaView extends Dialog {

    private PosteSinalizador poste;
    private Button botaoCancelar;

    public PosteAjudaView() {
        super("");
        // Must be assigned before initComponents, because initComponents calls poste.ajuda() and
        // would otherwise dereference null.
        this.poste = PosteSinalizador.getInstance();
        initComponents();
    }

    private void initComponents() {
        this.setUndecorated(true);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(Box.createVerticalStrut(20), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
        this.getContentPane().add(Box.createHorizontalStrut(20), ComponenteKitUtil.IIiiIiiIIiIi(""));
        this.getContentPane().add(getBotaoCancelar(), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
        this.getContentPane().add(Box.createVerticalStrut(20), ComponenteKitUtil.IIiiIiiIIiIi(""));
        this.getContentPane().add(Box.createHorizontalStrut(20), JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
        this.setSize(450, 200);
        this.setLocationRelativeTo(null);
        // Starts the help signal during construction, not when the dialog becomes visible.
        this.poste.ajuda();
    }

    private Button getBotaoCancelar() {
        // Builds the button only once, so repeated calls return the same instance with a single
        // listener attached.
        if (botaoCancelar == null) {
            botaoCancelar = new Button(ComponenteKitUtil.IIiiIiiIIiIi(""));
            botaoCancelar.setFont(FontePdv.NEGRITO_36);
            botaoCancelar.setFocusable(false);
            botaoCancelar.addActionListener((ActionEvent e) -> {
                // Withdraws the help request before disposing, so the signal is cleared whenever
                // the button closes the dialog.
                poste.cancelarAjuda();
                dispose();
            });
        }
        return botaoCancelar;
    }

}
