/*
 * Shows a modal, read-only dialog with a name, a points value and a balance taken from a
 * UsuarioCresceVendas, closed by a single button. The constructor builds the layout once.
 * setUsuario then fills the three fields and makes the dialog visible, so it must be called after
 * construction. It writes through the same lazily created inputs that were placed in the form, so
 * each call reuses those components.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextInput;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

public class UsuarioCresceVendasView
extends Dialog {
    private TextInput txtNome;
    private NumericInput txtPontos;
    private NumericInput txtSaldo;
    private Button btnOk;

    public UsuarioCresceVendasView() {
        super(getPC().getFrame(), FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        this.initComponents();
    }

    protected void initComponents() {
        // 5 >> 2 is 1, so this passes true and the dialog is modal.
        this.setModal(5 >> 2 != 0);
        this.getContentPane().setLayout(new BorderLayout(-(-5), -(-5)));
        this.getContentPane().add(this.getFormPanel(), TecladoNumericoParam.IIiiIiiIIiIi(""));
        this.getContentPane().add(this.getPanelBotoes(), FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        // pack runs after both panels are added so the window size fits them;
        // setLocationRelativeTo(null) then centers the packed window on the screen.
        this.pack();
        this.setLocationRelativeTo(null);
    }

    private FormPanel getFormPanel() {
        FormPanel panel = new FormPanel("", Densidade.BAIXA);
        panel.addComponent(this.getTxtNome(), TecladoNumericoParam.IIiiIiiIIiIi(""));
        panel.addComponent(this.getTxtPontos(), FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        panel.addComponent(this.getTxtSaldo(), TecladoNumericoParam.IIiiIiiIIiIi(""));
        return panel;
    }

    private RoundedPanel getPanelBotoes() {
        RoundedPanel panel = new RoundedPanel();
        // 1 ^ 3 is 2, which is FlowLayout.RIGHT, so the button sits at the right edge.
        panel.setLayout(new FlowLayout(1 ^ 3));
        panel.add(this.getBtnOk());
        return panel;
    }

    /**
     * The input is created on the first call and the same instance is returned afterwards, which
     * setUsuario relies on to write into the component already in the form.
     */
    private TextInput getTxtNome() {
        if (this.txtNome == null) {
            this.txtNome = new TextInput(0x6e & 0x75);
            // 0x3e & 0x5f gives 30 columns, and (3 ^ 3) != 0 below is false, so the field takes no
            // focus.
            this.txtNome.setColumns(0x3e & 0x5f);
            this.txtNome.setFocusable((3 ^ 3) != 0);
        }
        return this.txtNome;
    }

    private NumericInput getTxtPontos() {
        if (this.txtPontos == null) {
            // 3 >> 2 is 0 for the second argument; 0x1e & 0x6b gives 10 columns, and focus is
            // turned off as for the name.
            this.txtPontos = new NumericInput(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), 3 >> 2);
            this.txtPontos.setColumns(0x1e & 0x6b);
            this.txtPontos.setFocusable((3 ^ 3) != 0);
        }
        return this.txtPontos;
    }

    private NumericInput getTxtSaldo() {
        if (this.txtSaldo == null) {
            this.txtSaldo = new NumericInput(TecladoNumericoParam.IIiiIiiIIiIi(""), 3 >> 2);
            this.txtSaldo.setColumns(0x1a & 0x6f);
            // (2 & 5) is 0, so this also passes false.
            this.txtSaldo.setFocusable((2 & 5) != 0);
        }
        return this.txtSaldo;
    }

    private Button getBtnOk() {
        if (this.btnOk == null) {
            this.btnOk = new Button(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            // The button only disposes the dialog; nothing is returned or stored.
            this.btnOk.addActionListener(actionEvent -> this.dispose());
        }
        return this.btnOk;
    }

    /**
     * usuario must not be null, since its getters are called at once. The fields are filled before
     * setVisible is passed true (3 >> 1 is 1), so the values are in place when the dialog appears.
     */
    public void setUsuario(UsuarioCresceVendas usuario) {
        this.getTxtNome().setText(usuario.getName());
        this.getTxtPontos().setValor(usuario.getTotalPoints());
        this.getTxtSaldo().setValor(usuario.getTotalBalance());
        this.setVisible(3 >> 1 != 0);
    }
}
