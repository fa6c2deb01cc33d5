/*
 * Builds a configuration tab whose form holds two radio buttons in one group, a serial-port combo
 * box and a serial settings text field. Every widget is created lazily by its getter and cached in
 * a field. The constructor calls getForm, so all widgets exist as soon as the tab is constructed.
 * Repeated getter calls return the instances already on screen.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Componentes.SerialVerifier;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;

import br.telnerio.commons.core.periferico.balanca.PortasSeriais;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PortaSerialComboBox;

public class LeitorDeCodigoDeBarrasAba extends Aba {

    private UnicoForm form;
    private UnicoRadioButton rdLeitorBarrasTeclado;
    private UnicoRadioButton rdLeitorBarrasSerial;
    private PortaSerialComboBox cmbPortaSerialLeitorCodigoBarras;
    private UnicoTextField textConfigSerialLeitorCodigoBarras;

    public LeitorDeCodigoDeBarrasAba() {
        super(MapaTeclado.IIiiIiiIIiIi(""));
        // getForm is evaluated before add receives it, so the whole form is built during
        // construction.
        this.add(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), this.getForm(), true);
    }

    public UnicoForm getForm() {
        // Because of the null check, components are added to the form only on the first call;
        // later calls just return it.
        if (this.form == null) {
            this.form = new UnicoForm();
            UnicoButtonGroup rdLeitorBarrasGroup = new UnicoButtonGroup();
            // Both radio buttons are fetched through their getters, so the group and outside
            // callers share one instance of each.
            rdLeitorBarrasGroup.addRadioButton(MapaTeclado.IIiiIiiIIiIi(""), this.getRdLeitorBarrasTeclado(), 15, false, false);
            rdLeitorBarrasGroup.addRadioButton(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), this.getRdLeitorBarrasSerial(), 15, false, false);
            this.form.addFormComponente(MapaTeclado.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), rdLeitorBarrasGroup, 20, true);
            this.form.addFormComponente(MapaTeclado.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), this.getCmbPortaSerialLeitorCodigoBarras(), 15, false, true);
            this.form.addFormComponente(MapaTeclado.IIiiIiiIIiIi(""), ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), this.getTextConfigSerialLeitorCodigoBarras(), 50, false, true);
        }
        return this.form;
    }

    public UnicoRadioButton getRdLeitorBarrasTeclado() {
        if (this.rdLeitorBarrasTeclado == null) {
            // Each radio button is built with an empty string and then given its text by setText,
            // once, on first access.
            this.rdLeitorBarrasTeclado = new UnicoRadioButton("");
            this.rdLeitorBarrasTeclado.setText(MapaTeclado.IIiiIiiIIiIi(""));
        }
        return this.rdLeitorBarrasTeclado;
    }

    public UnicoRadioButton getRdLeitorBarrasSerial() {
        if (this.rdLeitorBarrasSerial == null) {
            this.rdLeitorBarrasSerial = new UnicoRadioButton("");
            this.rdLeitorBarrasSerial.setText(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
        }
        return this.rdLeitorBarrasSerial;
    }

    public PortaSerialComboBox getCmbPortaSerialLeitorCodigoBarras() {
        if (this.cmbPortaSerialLeitorCodigoBarras == null) {
            // The port list is taken from PortasSeriais.listar() only at first creation; every
            // later call reuses this same model.
            this.cmbPortaSerialLeitorCodigoBarras = new PortaSerialComboBox(new DefaultComboBoxModel<>(PortasSeriais.listar()));
        }
        return this.cmbPortaSerialLeitorCodigoBarras;
    }

    public UnicoTextField getTextConfigSerialLeitorCodigoBarras() {
        if (this.textConfigSerialLeitorCodigoBarras == null) {
            this.textConfigSerialLeitorCodigoBarras = new UnicoTextField("");
            // The verifier and the 40 limit are applied once, when the field is first created, and
            // no other code here changes them.
            this.textConfigSerialLeitorCodigoBarras.setInputVerifier(new SerialVerifier());
            this.textConfigSerialLeitorCodigoBarras.setTamanhoMaximo(40);
        }
        return this.textConfigSerialLeitorCodigoBarras;
    }

}
