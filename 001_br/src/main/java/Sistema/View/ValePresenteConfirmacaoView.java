/*
 * Builds a form panel with a numeric value field and two text fields, all displayed but not
 * editable. Each public getter creates its input on first use, so the constructor's calls place
 * them in the panel and later callers get those same instances to fill in.
 */
package Sistema.View;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.TextInput;
import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;
import Sistema.evlarix.selfservice.SelfServiceMain;

public class ValePresenteConfirmacaoView
extends FormPanel {
    private NumericInput txtValor;
    private TextInput txtPresenteado;
    private TextInput txtEmail;

    public ValePresenteConfirmacaoView() {
        super(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), Densidade.BAIXA);
        this.addComponent(this.getTxtValor(), SelfServiceMain.IIiiIiiIIiIi(""));
        // 3 >> 1 != 0 is true for this field and the next; the value field uses the two-argument
        // form.
        this.addComponent(this.getTxtPresenteado(), CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), 3 >> 1 != 0);
        this.addComponent(this.getTxtEmail(), SelfServiceMain.IIiiIiiIIiIi(""), 3 >> 1 != 0);
    }

    public NumericInput getTxtValor() {
        if (this.txtValor == null) {
            // 5 >> 2 is 1 as the second argument; focus is off because (3 ^ 3) != 0 is false, and
            // 0x6e & 0x1b gives 10 columns.
            this.txtValor = new NumericInput(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), 5 >> 2);
            this.txtValor.setFocusable((3 ^ 3) != 0);
            this.txtValor.setColumns(0x6e & 0x1b);
        }
        return this.txtValor;
    }

    public TextInput getTxtPresenteado() {
        if (this.txtPresenteado == null) {
            // 0x38 & 0x6f is 40 and 3 >> 2 != 0 is false; the field is then disabled.
            this.txtPresenteado = new TextInput(0x38 & 0x6f, 3 >> 2 != 0);
            this.txtPresenteado.setEnabled((3 ^ 3) != 0);
        }
        return this.txtPresenteado;
    }

    public TextInput getTxtEmail() {
        if (this.txtEmail == null) {
            // 0x27a4 & 0x595b is 256 and 5 >> 3 != 0 is false; (2 & 5) != 0 is false too, which
            // disables this field.
            this.txtEmail = new TextInput(0x27a4 & 0x595b, 5 >> 3 != 0);
            this.txtEmail.setEnabled((2 & 5) != 0);
        }
        return this.txtEmail;
    }
}
