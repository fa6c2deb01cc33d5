/*
 * Reads a cheque's CMC7 line typed into a single field and passes it to the PDV's current action
 * as data entry, or passes an ESC request when the user gives up. Both paths dispose of the dialog
 * first and then go through entregar. entregar skips delivery when there is no current action and
 * shows any user-message exception.
 */
package Sistema.View;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Leitura do cheque pelo leitor de CMC7: o leitor digita a linha do cheque no campo; ENTER (ou OK) entrega a
 * linha lida a acao atual do PDV, ESC (ou Cancelar) desiste da leitura.
 */
public class JanelaCheque extends JDialog {

    private final PdvControl pdvControl;
    private final JTextField campoCmc7 = new JTextField(40);

    public JanelaCheque(PdvControl pdvControl) {
        // This is a modal JDialog, so the caller waits until confirmar or cancelar disposes of it.
        super(pdvControl.getFrame(), IIiiIiiIIiIi(""), true);
        this.pdvControl = pdvControl;
        JButton ok = new JButton(IIiiIiiIIiIi(""));
        JButton cancelar = new JButton(IIiiIiiIIiIi(""));
        ok.addActionListener(e -> confirmar());
        cancelar.addActionListener(e -> cancelar());
        // ENTER in the field fires this listener, so a reader that ends its input with ENTER
        // confirms without a click.
        campoCmc7.addActionListener(e -> confirmar());
        campoCmc7.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    cancelar();
                }
            }
        });
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botoes.add(ok);
        botoes.add(cancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel(IIiiIiiIIiIi("")), BorderLayout.NORTH);
        getContentPane().add(campoCmc7, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(pdvControl.getFrame());
    }

    private void confirmar() {
        // Non-digits are dropped, so "123<456> 789" becomes "123456789". If no digits remain, the
        // dialog stays open.
        String cmc7 = campoCmc7.getText().replaceAll("\\D", "");
        if (cmc7.isEmpty()) {
            return;
        }
        // The dialog is disposed of before delivery, so it is already gone when the action handles
        // the data.
        dispose();
        entregar(acao -> acao.trataEntradaDados(cmc7));
    }

    private void cancelar() {
        dispose();
        entregar(acao -> acao.trataRequisicaoControle(KeyEvent.VK_ESCAPE));
    }

    /**
     * Shared by both exits. The current action is looked up at delivery time, not when the dialog
     * opens.
     */
    private void entregar(Entrega entrega) {
        Acao acao = pdvControl.getAcaoAtual();
        if (acao == null) {
            return;
        }
        try {
            entrega.para(acao);
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.exibeMensagem(e);
        }
    }

    /**
     * Lets the two lambdas throw the checked UnicoMensagemUsuarioException into entregar, which
     * catches it.
     */
    private interface Entrega {
        void para(Acao acao) throws UnicoMensagemUsuarioException;
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
