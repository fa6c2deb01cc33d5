/*
 * A rounded panel holding one bold label that displays a customer's details as formatted by
 * InformacoesCliente.getInformacoes.
 */
package Sistema.View;

import Sistema.Componentes.InformacoesCliente;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.RN.CartaoFidelidadeHelper;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

import java.awt.BorderLayout;
import java.awt.Font;

import evdemex.pojo.Cliente;

public class PainelCliente extends RoundedPanel {

    private Label lblCliente;

    public PainelCliente() {
        initComponents();

    }

    /**
     * Creates the label on first use, so exibeCliente and initComponents share the same instance.
     */
    public Label getLblCliente() {
        if (lblCliente == null) {
            lblCliente = new Label(CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
            lblCliente.setFocusable(false);
            lblCliente.setFont(new Font(ValidacaoControle.IIiiIiiIIiIi(""), Font.BOLD, 14));
        }
        return lblCliente;
    }

    private void initComponents() {
        setLayout(new BorderLayout(5, 5));
        add(getLblCliente(), CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
    }

    /**
     * Replaces the label text with the details built for the given customer, passing true for both
     * flags.
     */
    public void exibeCliente(Cliente cliente) {
        getLblCliente().setText(InformacoesCliente.getInformacoes(cliente, true, true));
    }

}
