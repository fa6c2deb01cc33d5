/*
 * Builds a configuration tab whose one form holds three radio buttons in one group, a serial-port
 * combo box and a serial settings text field. Each widget is created lazily by its getter and kept
 * in a field. The constructor calls getForm once, so all widgets exist once the tab is built.
 * Later getter calls return the same instances shown on screen, so code that loads or saves these
 * settings must use the public getters rather than create new widgets.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Componentes.SerialVerifier;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.InicializaImpressoraNaoFiscal;

import br.telnerio.commons.core.periferico.balanca.PortasSeriais;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PortaSerialComboBox;

public class LeitorCMC7Aba extends Aba {

    /**
     * Each field stays null until its getter first runs and is never reset, so one tab instance
     * owns one set of widgets.
     */
    private UnicoForm form;
    private UnicoRadioButton rdLeitorCMC7Nenhum;
    private UnicoRadioButton rdLeitorCMC7Ecf;
    private UnicoRadioButton rdLeitorCMC7PertoCheck;
    private PortaSerialComboBox cmbPortaSerialLeitorCMC7;
    private UnicoTextField textConfigSerialLeitorCMC7;

    public LeitorCMC7Aba() {
        super(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        // getForm runs inside the constructor, so every child widget exists before any outside
        // caller reaches a getter.
        this.add(GeraDanfeMei.IIiiIiiIIiIi(""), this.getForm(), true);
    }

    public UnicoForm getForm() {
        // The null check makes the layout run only once; a second call returns the same form
        // without adding the components again.
        if (this.form == null) {
            this.form = new UnicoForm();
            UnicoButtonGroup rdLeitorCMC7Group = new UnicoButtonGroup();
            // The radio buttons come from their getters, so the group holds the same instances
            // that the public getters hand out.
            rdLeitorCMC7Group.addRadioButton(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), this.getRdLeitorCMC7Nenhum(), 20, false);
            rdLeitorCMC7Group.addRadioButton(GeraDanfeMei.IIiiIiiIIiIi(""), this.getRdLeitorCMC7Ecf(), 30, false);
            rdLeitorCMC7Group.addRadioButton(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), this.getRdLeitorCMC7PertoCheck(), 20, false);
            this.form.addFormComponente(GeraDanfeMei.IIiiIiiIIiIi(""), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), rdLeitorCMC7Group, 60, true);
            this.form.addFormComponente(GeraDanfeMei.IIiiIiiIIiIi(""), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), this.getCmbPortaSerialLeitorCMC7(), 15, false, true);
            this.form.addFormComponente(GeraDanfeMei.IIiiIiiIIiIi(""), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), this.getTextConfigSerialLeitorCMC7(), 60, false, false);
        }
        return this.form;
    }

    public UnicoRadioButton getRdLeitorCMC7Nenhum() {
        if (this.rdLeitorCMC7Nenhum == null) {
            this.rdLeitorCMC7Nenhum = new UnicoRadioButton("");
            this.rdLeitorCMC7Nenhum.setText(GeraDanfeMei.IIiiIiiIIiIi(""));
        }
        return this.rdLeitorCMC7Nenhum;
    }

    public UnicoRadioButton getRdLeitorCMC7Ecf() {
        if (this.rdLeitorCMC7Ecf == null) {
            this.rdLeitorCMC7Ecf = new UnicoRadioButton("");
            this.rdLeitorCMC7Ecf.setText(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        }
        return this.rdLeitorCMC7Ecf;
    }

    public UnicoRadioButton getRdLeitorCMC7PertoCheck() {
        if (this.rdLeitorCMC7PertoCheck == null) {
            this.rdLeitorCMC7PertoCheck = new UnicoRadioButton("");
            this.rdLeitorCMC7PertoCheck.setText(GeraDanfeMei.IIiiIiiIIiIi(""));
        }
        return this.rdLeitorCMC7PertoCheck;
    }

    public PortaSerialComboBox getCmbPortaSerialLeitorCMC7() {
        if (this.cmbPortaSerialLeitorCMC7 == null) {
            // PortasSeriais.listar() is read only when the combo is first built; ports that appear
            // later are not added to this model.
            this.cmbPortaSerialLeitorCMC7 = new PortaSerialComboBox(new DefaultComboBoxModel<>(PortasSeriais.listar()));
        }
        return this.cmbPortaSerialLeitorCMC7;
    }

    public UnicoTextField getTextConfigSerialLeitorCMC7() {
        if (this.textConfigSerialLeitorCMC7 == null) {
            this.textConfigSerialLeitorCMC7 = new UnicoTextField("");
            // The 40 limit and the SerialVerifier are both set once, at creation, so every later
            // caller gets the configured field.
            this.textConfigSerialLeitorCMC7.setTamanhoMaximo(40);
            this.textConfigSerialLeitorCMC7.setInputVerifier(new SerialVerifier());
        }
        return this.textConfigSerialLeitorCMC7;
    }

}
