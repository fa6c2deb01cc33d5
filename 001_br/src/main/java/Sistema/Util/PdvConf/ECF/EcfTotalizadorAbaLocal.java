/*
 * Lays out a tab with six totalizer combo boxes, each paired with an index text field, plus one
 * checkbox at the top. Getters create each component lazily, so the form and any caller of a
 * getter share the same instance. The constructor builds the form once through getForm and adds it
 * to the tab. getForm calls the getters in display order: the checkbox first, then each combo
 * followed by its index field. Every index field is created disabled.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.RN.EspelhoVendaPOS;
import Sistema.RN.VerificaPendenciaOperacao;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;

import evdemex.view.pdvconf.PdvConfAba;

public class EcfTotalizadorAbaLocal extends PdvConfAba {
    /**
     * Each component field stays null until its getter is first called.
     */
    private UnicoComboBox cmbSangria;
    private UnicoComboBox cmbSuprimento;
    private UnicoComboBox cmbRecebimento;
    private UnicoComboBox cmbPrePago;
    private UnicoComboBox cmbTicketRefeicao;
    private UnicoComboBox cmbRepique;
    private UnicoTextField txtIndiceSangria;
    private UnicoTextField txtIndiceSuprimento;
    private UnicoTextField txtIndiceRecebimento;
    private UnicoTextField txtIndicePrePago;
    private UnicoTextField txtIndiceTicketRefeicao;
    private UnicoTextField txtIndiceRepique;
    private UnicoCheckBox chkForcaPagamentoSangria;

    public EcfTotalizadorAbaLocal() {
        super(EspelhoVendaPOS.IIiiIiiIIiIi(""));
        // The third argument evaluates to true, since 2 ^ 3 is 1.
        add(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), getForm(), (2 ^ 3) != 0);
    }

    /**
     * Each call builds a new form but reuses the same lazily created components, so those
     * instances are what a second form would receive too.
     */
    public UnicoForm getForm() {
        UnicoForm form = new UnicoForm();
        // The checkbox row's constant arguments evaluate to 40 (0x3e & 0x69) and true (-(-1) !=
        // 0), and no second label is passed (null).
        form.addFormComponente(EspelhoVendaPOS.IIiiIiiIIiIi(""), null, getChkForcaPagamentoSangria(), 0x3e & 0x69, -(-1) != 0);
        // Every combo row evaluates to the integer 30 (0x1e) with both trailing flags false; e.g.
        // 0x3e & 0x5f is 0x1e and 3 ^ 3 is 0.
        form.addFormComponente(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), EspelhoVendaPOS.IIiiIiiIIiIi(""), getCmbSangria(), 0x3e & 0x5f, (3 ^ 3) != 0, (3 ^ 3) != 0);
        // Every index-field row passes an empty second label and evaluates to 10 (0x0a), with
        // flags false then true; e.g. 0x1f & 0x6a is 0x0a and 5 >> 2 is 1.
        form.addFormComponente(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), "", getTxtIndiceSangria(), 0x1f & 0x6a, (3 & 4) != 0, 5 >> 2 != 0);
        form.addFormComponente(EspelhoVendaPOS.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""), getCmbSuprimento(), 0x3e & 0x5f, (3 ^ 3) != 0, (3 ^ 3) != 0);
        form.addFormComponente(EspelhoVendaPOS.IIiiIiiIIiIi(""), "", getTxtIndiceSuprimento(), 0x6f & 0x1a, (3 & 4) != 0, 3 >> 1 != 0);
        // Same values as the other combo rows: 0x7f & 0x1e is 0x1e and 2 & 5 is 0, so both flags
        // are false.
        form.addFormComponente(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), EspelhoVendaPOS.IIiiIiiIIiIi(""), getCmbRecebimento(), 0x7f & 0x1e, (2 & 5) != 0, (2 & 5) != 0);
        form.addFormComponente(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), "", getTxtIndiceRecebimento(), 0x5b & 0x2e, (2 & 5) != 0, (2 ^ 3) != 0);
        form.addFormComponente(EspelhoVendaPOS.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""), getCmbPrePago(), 0x3f & 0x5e, 5 >> 3 != 0, 5 >> 3 != 0);
        form.addFormComponente(EspelhoVendaPOS.IIiiIiiIIiIi(""), "", getTxtIndicePrePago(), 0x2a & 0x5f, 5 >> 3 != 0, (4 ^ 5) != 0);
        form.addFormComponente(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), EspelhoVendaPOS.IIiiIiiIIiIi(""), getCmbTicketRefeicao(), 0x7e & 0x1f, 3 >> 2 != 0, 3 >> 2 != 0);
        form.addFormComponente(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), "", getTxtIndiceTicketRefeicao(), 0x4b & 0x3e, (3 ^ 3) != 0, (4 ^ 5) != 0);
        form.addFormComponente(EspelhoVendaPOS.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""), getCmbRepique(), 0x5e & 0x3f, 3 >> 2 != 0, 3 >> 2 != 0);
        // The last field row still evaluates to 10 with false then true: 0x6a & 0x1f is 0x0a and 3
        // & 5 is 1.
        form.addFormComponente(EspelhoVendaPOS.IIiiIiiIIiIi(""), "", getTxtIndiceRepique(), 0x6a & 0x1f, 5 >> 3 != 0, (3 & 5) != 0);
        return form;
    }

    /**
     * Lazy getter: the first call creates the combo with its label and later calls return the same
     * instance.
     */
    public UnicoComboBox getCmbSangria() {
        if (cmbSangria == null) {
            cmbSangria = new UnicoComboBox(VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
        }
        return cmbSangria;
    }

    public UnicoComboBox getCmbSuprimento() {
        if (cmbSuprimento == null) {
            cmbSuprimento = new UnicoComboBox(EspelhoVendaPOS.IIiiIiiIIiIi(""));
        }
        return cmbSuprimento;
    }

    public UnicoComboBox getCmbRecebimento() {
        if (cmbRecebimento == null) {
            cmbRecebimento = new UnicoComboBox(VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
        }
        return cmbRecebimento;
    }

    public UnicoComboBox getCmbPrePago() {
        if (cmbPrePago == null) {
            cmbPrePago = new UnicoComboBox(EspelhoVendaPOS.IIiiIiiIIiIi(""));
        }
        return cmbPrePago;
    }

    public UnicoComboBox getCmbTicketRefeicao() {
        if (cmbTicketRefeicao == null) {
            cmbTicketRefeicao = new UnicoComboBox(VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
        }
        return cmbTicketRefeicao;
    }

    public UnicoComboBox getCmbRepique() {
        if (cmbRepique == null) {
            cmbRepique = new UnicoComboBox(EspelhoVendaPOS.IIiiIiiIIiIi(""));
        }
        return cmbRepique;
    }

    public UnicoTextField getTxtIndiceSangria() {
        if (txtIndiceSangria == null) {
            // Created with 3 as the first constructor argument; only the repique field below uses
            // 4.
            txtIndiceSangria = new UnicoTextField(-(-3), "");
            // (3 & 4) != 0 is false, so the field starts disabled; the other five index fields
            // evaluate to false the same way.
            txtIndiceSangria.setEnabled((3 & 4) != 0);
        }
        return txtIndiceSangria;
    }

    public UnicoTextField getTxtIndiceSuprimento() {
        if (txtIndiceSuprimento == null) {
            txtIndiceSuprimento = new UnicoTextField(-(-3), "");
            txtIndiceSuprimento.setEnabled(5 >> 3 != 0);
        }
        return txtIndiceSuprimento;
    }

    public UnicoTextField getTxtIndiceRecebimento() {
        if (txtIndiceRecebimento == null) {
            txtIndiceRecebimento = new UnicoTextField(-(-3), "");
            txtIndiceRecebimento.setEnabled(3 >> 2 != 0);
        }
        return txtIndiceRecebimento;
    }

    public UnicoTextField getTxtIndicePrePago() {
        if (txtIndicePrePago == null) {
            txtIndicePrePago = new UnicoTextField(-(-3), "");
            txtIndicePrePago.setEnabled((3 ^ 3) != 0);
        }
        return txtIndicePrePago;
    }

    public UnicoTextField getTxtIndiceTicketRefeicao() {
        if (txtIndiceTicketRefeicao == null) {
            txtIndiceTicketRefeicao = new UnicoTextField(-(-3), "");
            txtIndiceTicketRefeicao.setEnabled((2 & 5) != 0);
        }
        return txtIndiceTicketRefeicao;
    }

    public UnicoTextField getTxtIndiceRepique() {
        if (txtIndiceRepique == null) {
            // This is the only index field created with 4 instead of 3 as the first argument.
            txtIndiceRepique = new UnicoTextField(-(-4), "");
            txtIndiceRepique.setEnabled((3 & 4) != 0);
        }
        return txtIndiceRepique;
    }

    public UnicoCheckBox getChkForcaPagamentoSangria() {
        if (chkForcaPagamentoSangria == null) {
            // Created once with a label and an empty second argument, and reused by every form
            // built from this tab.
            chkForcaPagamentoSangria = new UnicoCheckBox(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), "");
        }
        return chkForcaPagamentoSangria;
    }
}
