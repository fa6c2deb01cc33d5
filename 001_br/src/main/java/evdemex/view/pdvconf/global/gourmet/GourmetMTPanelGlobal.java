/*
 * Builds a Swing settings screen with two sections: shared defaults for every terminal, and one
 * terminal's own settings with a save button, a table and include/alter/delete buttons. The
 * constructor calls the two panel builders. Each panel builder stacks several sub-forms, and each
 * sub-form pulls its widgets from public lazy getters. Every getter creates its component on the
 * first call and caches it in a field, so the layout and any outside caller get the same instance.
 * No event listeners are attached in this class.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GourmetMTPanelGlobal extends UnicoFormPanel {

    /**
     * Widgets of the general section. Each stays null until its getter runs, and the getter fills
     * it in.
     */
    private UnicoComboBox cmbMicroTerminal;
    private UnicoCheckBox chkControlePorComanda;
    private UnicoCheckBox chkInformarNumeroMesa;
    private UnicoCheckBox chkInformarNumeroPessoas;

    /**
     * Numeric field. Its starting text is set once, inside its getter.
     */
    private UnicoNumberField txtTimeoutConta;

    // Balança Configuração Geral
    private UnicoComboBox cmbMarcaBalancaTerminalGeral;
    /**
     * The general scale widgets mirror the individual ones below, but the getters start the
     * general dividir/multiplicar fields and the serial-port combo disabled.
     */
    private UnicoComboBox cmbModeloBalancaTerminalGeral;
    private UnicoTextField txtBalancaTerminalGeralDividirPor;
    private UnicoTextField txtBalancaTerminalGeralMultiplicarPor;
    private UnicoComboBox cmbPortaSerialBalancaTerminalGeral;

    /**
     * Only per-terminal field outside the scale and print groups. It is laid out alone by
     * getFormIP.
     */
    private UnicoTextField txtIPTerminal;

    // Balança Configuração Individual
    private UnicoComboBox cmbMarcaBalancaTerminal;
    private UnicoComboBox cmbModeloBalancaTerminal;
    private UnicoTextField txtDividirPorTerminal;
    private UnicoTextField txtMultiplicarPorTerminal;
    private UnicoComboBox cmbPortaSerialBalancaTerminal;

    /**
     * Save button. It sits in the individual panel between the print form and the table.
     */
    private UnicoButton btnGravar;

    /**
     * Table of the individual section. getTable gives it a TableModelConfigTerminal, and
     * getPanelIndividual wraps it in a JScrollPane.
     */
    private JTable table;
    private UnicoAutoCompletionComboBox cmbPontoImpressaoMicroTerminal;
    private UnicoComboBox cmbLayoutImpressaoMicroTerminal;
    private UnicoButton btnIncluir;
    private UnicoButton btnAlterar;
    private UnicoButton btnExcluir;

    /**
     * Print-point and layout widgets for the general section. They are separate instances from the
     * micro-terminal pair above.
     */
    private UnicoAutoCompletionComboBox cmbPontoImpressaoGeral;
    private UnicoComboBox cmbLayoutImpressaoGeral;

    /**
     * Adds the general panel first and the individual panel second. Their third arguments evaluate
     * to false and true.
     */
    public GourmetMTPanelGlobal() {
        // 3 >> 2 is 0, so this flag is false. On the next line -(-1) is 1, so that flag is true.
        add(LicencaView.IIiiIiiiiIIii(""), getPanelGeral(), 3 >> 2 != 0);
        add(GeraHelpSet.IIiiIiiiiIIii(""), getPanelIndividual(), -(-1) != 0);
    }

    /**
     * Creates a fresh container on each call. Calling it twice would build a second panel around
     * the same cached widgets.
     */
    private UnicoFormPanel getPanelGeral() {
        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.setTitulo(LicencaView.IIiiIiiiiIIii(""));
        // Sub-forms are added in this order: basic options, scale, print. The flags evaluate to
        // true, true, true (2^3=1, 3&5=1, 5>>2=1).
        panel.add(GeraHelpSet.IIiiIiiiiIIii(""), getFormGeral(), (2 ^ 3) != 0);
        panel.add(LicencaView.IIiiIiiiiIIii(""), getFormBalancaGeral(), (3 & 5) != 0);
        panel.add(GeraHelpSet.IIiiIiiiiIIii(""), getFormImpressaoGeral(), 5 >> 2 != 0);
        return panel;
    }

    /**
     * Builds the per-terminal section as IP, scale, print, save button, scrolled table, then
     * action buttons.
     */
    private UnicoFormPanel getPanelIndividual() {
        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.setTitulo(LicencaView.IIiiIiiiiIIii(""));

        // 4^5 is 1, so this flag is true. For the scale form on the next line, 3>>2 is 0, so its
        // flag is false.
        panel.add(GeraHelpSet.IIiiIiiiiIIii(""), getFormIP(), (4 ^ 5) != 0);
        panel.add(LicencaView.IIiiIiiiiIIii(""), getFormBalanca(), 3 >> 2 != 0);
        panel.add(GeraHelpSet.IIiiIiiiiIIii(""), getFormImpressao(), 5 >> 2 != 0);

        // The save button goes above the table, apart from the include/alter/delete row added
        // last.
        panel.add(LicencaView.IIiiIiiiiIIii(""), getFormBotaoGravar(), (3 & 5) != 0);

        // getTable returns the cached table, so the scroll pane wraps the same JTable that outside
        // callers receive.
        panel.add(GeraHelpSet.IIiiIiiiiIIii(""), new JScrollPane(getTable()), 5 >> 2 != 0);
        panel.add(LicencaView.IIiiIiiiiIIii(""), getFormBotoes(), 3 >> 1 != 0);

        return panel;
    }

    /**
     * Adds the terminal combo, three checkboxes and the timeout field. Only the combo and the
     * timeout field get a second text argument; the checkboxes pass null.
     */
    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        // The integer argument evaluates to 30 (0x3e & 0x5f). The two flags are false and true.
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getCmbMicroTerminal(), 0x3e & 0x5f, (3 ^ 3) != 0, (2 ^ 3) != 0);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, getChkControlePorComanda(), 0x3a & 0x6d, (2 & 5) != 0, 5 >> 2 != 0);
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), null, getChkInformarNumeroMesa(), 0x6d & 0x3a, (3 ^ 3) != 0, -(-1) != 0);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null,
                getChkInformarNumeroPessoas(), 0x2d & 0x7a, (3 ^ 3) != 0, (2 ^ 3) != 0);
        // 0x1e & 0x6b evaluates to 10, smaller than the 40 used for the checkbox rows. Both flags
        // are true (3&4=0 makes false? no: 3&4 is 0, so the first flag is false, and 4^5=1 makes
        // the second true).
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
                getTxtTimeoutConta(), 0x1e & 0x6b, (3 & 4) != 0, (4 ^ 5) != 0);
        return form;
    }

    /**
     * Unlike getFormGeral, this form is built with a text argument passed to the UnicoForm
     * constructor.
     */
    private UnicoForm getFormBalancaGeral() {
        // Rows are added in this order: brand, model, divide-by, multiply-by, serial port.
        UnicoForm form = new UnicoForm(LicencaView.IIiiIiiiiIIii(""));

        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getCmbMarcaBalancaTerminalGeral(), 0x3e & 0x5f, (3 ^ 3) != 0, -(-1) != 0);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getCmbModeloBalancaTerminalGeral(), 0x1f & 0x7e, (2 & 5) != 0, (4 ^ 5) != 0);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getTxtBalancaTerminalGeralDividirPor(), 0x6e & 0x1b, (3 ^ 3) != 0, (3 ^ 3) != 0);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getTxtBalancaTerminalGeralMultiplicarPor(), 0x6e & 0x1b, (2 & 5) != 0, -(-1) != 0);
        // 0x7f & 0xa is 10. 5>>3 is 0, so the first flag is false, and 4^5 makes the second true.
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getCmbPortaSerialBalancaTerminalGeral(), 0x7f & 0xa, 5 >> 3 != 0, (4 ^ 5) != 0);

        return form;
    }

    /**
     * Wraps the single IP field in its own form so the panel can place it as a separate block.
     */
    private UnicoForm getFormIP() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getTxtIPTerminal(), 0x3d & 0x7e, (3 & 4) != 0, (3 & 5) != 0);
        return form;
    }

    /**
     * Same five-row layout as getFormBalancaGeral, but bound to the per-terminal scale widgets,
     * none of which is disabled at creation.
     */
    private UnicoForm getFormBalanca() {
        UnicoForm form = new UnicoForm(GeraHelpSet.IIiiIiiiiIIii(""));

        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
                getCmbMarcaBalancaTerminal(), 0x5f & 0x3e, (2 & 5) != 0, -(-1) != 0);
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
                getCmbModeloBalancaTerminal(), 0x1e & 0x7f, 5 >> 3 != 0, (3 & 5) != 0);
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
                getTxtDividirPorTerminal(), 0x6e & 0x1b, 3 >> 2 != 0, 3 >> 2 != 0);
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
                getTxtMultiplicarPorTerminal(), 0x6e & 0x1b, (3 & 4) != 0, (2 ^ 3) != 0);
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
                getCmbPortaSerialBalancaTerminal(), 0x1b & 0x6e, (3 & 4) != 0, 5 >> 2 != 0);

        return form;
    }

    /**
     * Pairs the micro-terminal print-point combo with its layout combo. getFormImpressaoGeral does
     * the same for the general pair.
     */
    private UnicoForm getFormImpressao() {
        UnicoForm form = new UnicoForm(LicencaView.IIiiIiiiiIIii(""));
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getCmbPontoImpressaoMicroTerminal(), 0x2b & 0x7c, (3 ^ 3) != 0, (3 & 5) != 0);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getCmbLayoutPedidoMicroTerminal(), 0x69 & 0x3e, (3 ^ 3) != 0, -(-1) != 0);
        return form;
    }

    /**
     * Uses the four-argument addFormComponente form, with no second text argument. The integer is
     * 0x3e & 0x55, which is 20, and the flag is false.
     */
    private UnicoForm getFormBotaoGravar() {
        UnicoForm form = new UnicoForm();
        // 3^3 is 0, so this flag is false.
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), getBtnGravar(), 0x3e & 0x55, (3 ^ 3) != 0);
        return form;
    }

    /**
     * Places the include, alter and delete buttons in one form. Their integers are 20, 20 and 20
     * (0x1d&0x76, 0x3f&0x54, 0x15&0x7e), and their flags are false, false and true.
     */
    private UnicoForm getFormBotoes() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), getBtnIncluir(), 0x1d & 0x76, 5 >> 3 != 0);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), getBtnAlterar(), 0x3f & 0x54, (3 & 4) != 0);
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), getBtnExcluir(), 0x15 & 0x7e, (3 & 5) != 0);
        return form;
    }

    /**
     * Like every getter here, this one creates its component only while the field is null and
     * afterwards returns the cached one.
     */
    public UnicoComboBox getCmbMicroTerminal() {
        if (cmbMicroTerminal == null) {
            cmbMicroTerminal = new UnicoComboBox("");
            // The model is replaced with five fixed entries. Selection indexes therefore run from
            // 0 to 4.
            cmbMicroTerminal.setModel(new DefaultComboBoxModel<String>(new String[]{GeraHelpSet.IIiiIiiiiIIii(""),
                LicencaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                GeraHelpSet.IIiiIiiiiIIii("")}));
        }
        return this.cmbMicroTerminal;
    }

    public UnicoCheckBox getChkControlePorComanda() {
        if (chkControlePorComanda == null) {
            chkControlePorComanda = new UnicoCheckBox(LicencaView.IIiiIiiiiIIii(""), "");
        }
        return chkControlePorComanda;
    }

    public UnicoCheckBox getChkInformarNumeroMesa() {
        if (chkInformarNumeroMesa == null) {
            chkInformarNumeroMesa = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
        }
        return chkInformarNumeroMesa;
    }

    public UnicoCheckBox getChkInformarNumeroPessoas() {
        if (chkInformarNumeroPessoas == null) {
            chkInformarNumeroPessoas = new UnicoCheckBox(LicencaView.IIiiIiiiiIIii(""), "");
        }
        return chkInformarNumeroPessoas;
    }

    /**
     * Created with an empty first argument. The second text argument and the starting text both
     * come from LicencaView/GeraHelpSet lookups.
     */
    public UnicoNumberField getTxtTimeoutConta() {
        if (txtTimeoutConta == null) {
            txtTimeoutConta = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
            // This default text is set only on first creation. Later calls do not reset a value
            // the user typed.
            txtTimeoutConta.setText(LicencaView.IIiiIiiiiIIii(""));
        }
        return txtTimeoutConta;
    }

    public UnicoComboBox getCmbMarcaBalancaTerminalGeral() {
        if (cmbMarcaBalancaTerminalGeral == null) {
            cmbMarcaBalancaTerminalGeral = new UnicoComboBox(GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return cmbMarcaBalancaTerminalGeral;
    }

    public UnicoComboBox getCmbModeloBalancaTerminalGeral() {
        if (cmbModeloBalancaTerminalGeral == null) {
            cmbModeloBalancaTerminalGeral = new UnicoComboBox(LicencaView.IIiiIiiiiIIii(""));
        }
        return cmbModeloBalancaTerminalGeral;
    }

    /**
     * Created with 10 (0x1b & 0x6e), the same integer its individual counterpart gets.
     */
    public UnicoTextField getTxtBalancaTerminalGeralDividirPor() {
        if (txtBalancaTerminalGeralDividirPor == null) {
            txtBalancaTerminalGeralDividirPor = new UnicoTextField(0x1b & 0x6e, "");
            txtBalancaTerminalGeralDividirPor.setText("");
            // 2&5 is 0, so the field starts disabled. Something outside this class must enable it
            // before the user can type.
            txtBalancaTerminalGeralDividirPor.setEnabled((2 & 5) != 0);
        }
        return txtBalancaTerminalGeralDividirPor;
    }

    public UnicoTextField getTxtBalancaTerminalGeralMultiplicarPor() {
        if (txtBalancaTerminalGeralMultiplicarPor == null) {
            // 0x3e & 0x4b is also 10, matching the divide-by field.
            txtBalancaTerminalGeralMultiplicarPor = new UnicoTextField(0x3e & 0x4b, "");
            txtBalancaTerminalGeralMultiplicarPor.setText("");
            txtBalancaTerminalGeralMultiplicarPor.setEnabled((2 & 5) != 0);
        }
        return txtBalancaTerminalGeralMultiplicarPor;
    }

    /**
     * The model holds six entries. The second and third are empty strings, so selecting index 1 or
     * 2 yields "".
     */
    public UnicoComboBox getCmbPortaSerialBalancaTerminalGeral() {
        if (cmbPortaSerialBalancaTerminalGeral == null) {
            cmbPortaSerialBalancaTerminalGeral = new UnicoComboBox("");
            cmbPortaSerialBalancaTerminalGeral.setModel(new DefaultComboBoxModel<String>(new String[]{GeraHelpSet.IIiiIiiiiIIii(""),
                "", "", LicencaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("")}));
            // 3&4 is 0, so setEnabled receives false, just as the general divide and multiply
            // fields do.
            cmbPortaSerialBalancaTerminalGeral.setEnabled((3 & 4) != 0);
        }
        return cmbPortaSerialBalancaTerminalGeral;
    }

    /**
     * 0x37 & 0x5c evaluates to 20, twice the integer given to the scale text fields.
     */
    public UnicoTextField getTxtIPTerminal() {
        if (txtIPTerminal == null) {
            txtIPTerminal = new UnicoTextField(0x37 & 0x5c, "");
        }
        return txtIPTerminal;
    }

    public UnicoComboBox getCmbMarcaBalancaTerminal() {
        if (cmbMarcaBalancaTerminal == null) {
            cmbMarcaBalancaTerminal = new UnicoComboBox("");
        }
        return cmbMarcaBalancaTerminal;
    }

    public UnicoComboBox getCmbModeloBalancaTerminal() {
        if (cmbModeloBalancaTerminal == null) {
            cmbModeloBalancaTerminal = new UnicoComboBox("");
        }
        return cmbModeloBalancaTerminal;
    }

    /**
     * 0xf & 0x7a is 10, the same value its general counterpart gets. The starting text is empty,
     * and the field is left enabled.
     */
    public UnicoTextField getTxtDividirPorTerminal() {
        if (txtDividirPorTerminal == null) {
            txtDividirPorTerminal = new UnicoTextField(0xf & 0x7a, "");
            txtDividirPorTerminal.setText("");
        }
        return txtDividirPorTerminal;
    }

    public UnicoTextField getTxtMultiplicarPorTerminal() {
        if (txtMultiplicarPorTerminal == null) {
            txtMultiplicarPorTerminal = new UnicoTextField(0x3e & 0x4b, "");
            txtMultiplicarPorTerminal.setText("");
        }
        return txtMultiplicarPorTerminal;
    }

    /**
     * Has the same six-entry model as the general serial combo, including the two empty strings,
     * but it is not disabled.
     */
    public UnicoComboBox getCmbPortaSerialBalancaTerminal() {
        if (cmbPortaSerialBalancaTerminal == null) {
            cmbPortaSerialBalancaTerminal = new UnicoComboBox("");
            cmbPortaSerialBalancaTerminal.setModel(new DefaultComboBoxModel<String>(new String[]{GeraHelpSet.IIiiIiiiiIIii(""),
                "", "", LicencaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("")}));
        }
        return cmbPortaSerialBalancaTerminal;
    }

    /**
     * Each action button takes two text arguments and an icon constant from IconesFactory.Botoes:
     * GRAVAR here, and INCLUIR, ALTERAR and EXCLUIR below.
     */
    public UnicoButton getBtnGravar() {
        if (btnGravar == null) {
            btnGravar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""),
                    LicencaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
        }
        return btnGravar;
    }

    /**
     * The integer argument is 0x7e & 0x47, which is 70, the same value the general print-point
     * combo receives.
     */
    public UnicoAutoCompletionComboBox getCmbPontoImpressaoMicroTerminal() {
        if (cmbPontoImpressaoMicroTerminal == null) {
            cmbPontoImpressaoMicroTerminal = new UnicoAutoCompletionComboBox(GeraHelpSet.IIiiIiiiiIIii(""), 0x7e & 0x47);
            // 2&5 is 0, so this passes false.
            cmbPontoImpressaoMicroTerminal.setObrigatorio((2 & 5) != 0);
            // Uses the instance from PontoImpressaoRN.getInstance(). The general print-point combo
            // uses the same call.
            cmbPontoImpressaoMicroTerminal.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return cmbPontoImpressaoMicroTerminal;
    }

    public UnicoButton getBtnIncluir() {
        if (btnIncluir == null) {
            btnIncluir = new UnicoButton(LicencaView.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
        }
        return btnIncluir;
    }

    public UnicoButton getBtnAlterar() {
        if (btnAlterar == null) {
            btnAlterar = new UnicoButton(LicencaView.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
        }
        return btnAlterar;
    }

    public UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(LicencaView.IIiiIiiiiIIii(""),
                    GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
        }
        return btnExcluir;
    }

    /**
     * Creates the table with a TableModelConfigTerminal on the first call. Later calls keep
     * whatever model is current at that point.
     */
    public JTable getTable() {
        if (table == null) {
            table = new JTable();
            table.setModel(new TableModelConfigTerminal());
            // The constants evaluate to Dimension(650, 200): 0x57ba & 0x2acf = 0x28a and 0x5ceb &
            // 0x23dc = 0xc8. That is the preferred viewport width and height in pixels.
            table.setPreferredScrollableViewportSize(new Dimension(0x57ba & 0x2acf, 0x5ceb & 0x23dc));
        }
        return table;
    }

    /**
     * Called from getPanelGeral as its third sub-form, after the basic and scale forms.
     */
    private UnicoForm getFormImpressaoGeral() {
        UnicoForm form = new UnicoForm(LicencaView.IIiiIiiiiIIii(""));
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getCmbPontoImpressaoGeral(), 0x2e & 0x79, (3 ^ 3) != 0, -(-1) != 0);
        // 3>>2 is 0 and 3>>1 is 1, so the flags are false and true.
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
                getCmbLayoutPedidoGeral(), 0x7a & 0x2d, 3 >> 2 != 0, 3 >> 1 != 0);
        return form;
    }

    /**
     * 0x6f & 0x56 is 70. 3&4 is 0, so setObrigatorio receives false, matching the micro-terminal
     * combo.
     */
    public UnicoAutoCompletionComboBox getCmbPontoImpressaoGeral() {
        if (cmbPontoImpressaoGeral == null) {
            cmbPontoImpressaoGeral = new UnicoAutoCompletionComboBox(GeraHelpSet.IIiiIiiiiIIii(""), 0x6f & 0x56);
            cmbPontoImpressaoGeral.setObrigatorio((3 & 4) != 0);
            cmbPontoImpressaoGeral.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return cmbPontoImpressaoGeral;
    }

    /**
     * Caches its result in the cmbLayoutImpressaoGeral field. Items are added with addItem after
     * construction, so the combo starts with three entries.
     */
    public UnicoComboBox getCmbLayoutPedidoGeral() {
        if (cmbLayoutImpressaoGeral == null) {
            cmbLayoutImpressaoGeral = new UnicoComboBox("");
            cmbLayoutImpressaoGeral.addItem(LicencaView.IIiiIiiiiIIii(""));
            cmbLayoutImpressaoGeral.addItem(GeraHelpSet.IIiiIiiiiIIii(""));
            cmbLayoutImpressaoGeral.addItem(LicencaView.IIiiIiiiiIIii(""));
        }
        return cmbLayoutImpressaoGeral;
    }

    /**
     * Caches its result in cmbLayoutImpressaoMicroTerminal. It adds three items, alternating
     * GeraHelpSet and LicencaView lookups in the reverse order of the general layout combo.
     */
    public UnicoComboBox getCmbLayoutPedidoMicroTerminal() {
        if (cmbLayoutImpressaoMicroTerminal == null) {
            cmbLayoutImpressaoMicroTerminal = new UnicoComboBox("");
            cmbLayoutImpressaoMicroTerminal.addItem(GeraHelpSet.IIiiIiiiiIIii(""));
            cmbLayoutImpressaoMicroTerminal.addItem(LicencaView.IIiiIiiiiIIii(""));
            cmbLayoutImpressaoMicroTerminal.addItem(GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return cmbLayoutImpressaoMicroTerminal;
    }
}
