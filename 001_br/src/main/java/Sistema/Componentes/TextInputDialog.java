/*
 * Dialog that asks the operator for one line of text in a length-limited TextInput, with OK and
 * cancel buttons. Pressing OK or triggering the field's action both go through confirma, which
 * sets clicouOK and valor and then hides the dialog. Cancel only hides it, leaving clicouOK false
 * and valor null, so callers read both once the dialog is no longer visible.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Janela que pede um texto ao operador; clicouOK indica a confirmacao e valor traz o texto digitado.
 */
public class TextInputDialog extends Dialog {

    private static final long serialVersionUID = 1L;

    public boolean clicouOK;
    public String valor;

    private final TextInput campo;

    public TextInputDialog(String titulo, String rotulo, String dica, String textoBotaoOk, String valorInicial, int tamanhoMaximo) {
        super(titulo);
        campo = new TextInput(tamanhoMaximo);
        // A null initial value becomes an empty field.
        campo.setText(valorInicial == null ? "" : valorInicial);
        campo.setToolTipText(dica);
        // Keeps Escape and the function keys from reaching the PDV control while the dialog is
        // open.
        campo.enviaTeclaAcao(false);
        campo.addActionListener(e -> confirma());

        JPanel painelCampo = new JPanel(new GridLayout(2, 1, 4, 4));
        painelCampo.setOpaque(false);
        painelCampo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        painelCampo.add(new Label(rotulo));
        painelCampo.add(campo);

        Button botaoOk = new Button(textoBotaoOk);
        botaoOk.addActionListener(e -> confirma());
        Button botaoCancelar = new Button(PdvControl.IIiiIiiIIiIi(""));
        botaoCancelar.addActionListener(e -> setVisible(false));
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botoes.setOpaque(false);
        botoes.add(botaoOk);
        botoes.add(botaoCancelar);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(painelCampo, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(480, 180);
        setLocationRelativeTo(getPC().getFrame());
    }

    private void confirma() {
        clicouOK = true;
        valor = campo.getText();
        setVisible(false);
    }
}
