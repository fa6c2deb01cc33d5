/*
 * Lists the customer's code and name, CPF/CNPJ, address, city and phone as bold labels in one
 * column, with confirm and cancel buttons. Either button stores the answer and disposes of the
 * window, and the caller then reads isConfirma.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Control.PdvControl;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import evdemex.pojo.Cliente;

/**
 * Confirmacao do cliente do documento a pagar: exibe os dados do cliente para o operador conferir antes de
 * lancar o pagamento.
 */
public class JanelaCliente extends Dialog {

    /**
     * False unless confirm was pressed. Closing the window from its title bar also leaves it
     * false.
     */
    private boolean confirma;

    public JanelaCliente(PdvControl pc, Cliente cliente) {
        super(pc.getFrame(), IIiiIiiIIiIi(""));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Zero rows and one column make the grid add one row per label, which is five here.
        JPanel dados = new JPanel(new GridLayout(0, 1));
        for (String linha : new String[] {cliente.getCodigo() + IIiiIiiIIiIi("") + cliente.getNome(), cliente.getCpfCnpj(),
            cliente.getEndereco(), cliente.getCidade(), cliente.getTelefone()}) {
            // A null field shows as an empty label. The first line is built by concatenation, so
            // it is never null.
            JLabel label = new JLabel(linha == null ? "" : linha);
            label.setFont(FontePdv.NEGRITO_14);
            dados.add(label);
        }
        Button btnConfirmar = new Button();
        btnConfirmar.setText(IIiiIiiIIiIi(""));
        btnConfirmar.addActionListener(e -> fechar(true));
        Button btnCancelar = new Button();
        btnCancelar.setText(IIiiIiiIIiIi(""));
        btnCancelar.addActionListener(e -> fechar(false));
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botoes.add(btnConfirmar);
        botoes.add(btnCancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(dados, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        UIUtil.setCorRotulos(this);
        pack();
        // A null parent centers the dialog on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Stores the answer before disposing of the window, so isConfirma is already set when the
     * caller reads it.
     */
    private void fechar(boolean confirmou) {
        this.confirma = confirmou;
        dispose();
    }

    public boolean isConfirma() {
        return confirma;
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
