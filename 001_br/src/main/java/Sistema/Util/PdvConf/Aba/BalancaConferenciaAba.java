/*
 * Builds the tab for the conference scale as a UnicoForm with brand, model, serial port, serial
 * settings, divide and multiply fields and a test button. Each component is created on its first
 * get and cached. The constructor's getForm call builds every component at once. Brand is the only
 * list filled here, from MarcaBalanca.values(), while the model combo starts empty. The form has
 * no IP fields, so this scale is set up only through a serial port.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Componentes.SerialVerifier;
import Sistema.Control.PdvControl;

import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.PortasSeriais;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PortaSerialComboBox;

/**
 * Balanca usada pelo autoatendimento para conferir o peso dos produtos lancados.
 */
public class BalancaConferenciaAba extends Aba {

    private UnicoForm form;
    private UnicoComboBox comboMarca;
    private UnicoComboBox comboModelo;
    private PortaSerialComboBox comboPortaSerial;
    private UnicoTextField textConfiguracao;
    private UnicoTextField textDividir;
    private UnicoTextField textMultiplicar;
    private UnicoButton botaoTestar;

    public BalancaConferenciaAba() {
        super(PdvControl.IIiiIiiIIiIi(""));
        this.add(PdvControl.IIiiIiiIIiIi(""), this.getForm(), true);
    }

    public UnicoForm getForm() {
        if (this.form == null) {
            this.form = new UnicoForm();
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getComboMarca(), 30, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getComboModelo(), 30, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getComboPortaSerial(), 15, false, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTextConfiguracao(), 45, false, false);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTextDividir(), 10, false, true);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi(""), this.getTextMultiplicar(), 10, false, false);
            this.form.addFormComponente(PdvControl.IIiiIiiIIiIi(""), null, this.getBotaoTestar(), 20, true);
        }
        return this.form;
    }

    public UnicoComboBox getComboMarca() {
        if (this.comboMarca == null) {
            this.comboMarca = new UnicoComboBox("");
            // The items added are the MarcaBalanca constants themselves, not strings, in the
            // enum's declaration order.
            for (MarcaBalanca marca : MarcaBalanca.values()) {
                this.comboMarca.addItem(marca);
            }
        }
        return this.comboMarca;
    }

    public UnicoComboBox getComboModelo() {
        if (this.comboModelo == null) {
            this.comboModelo = new UnicoComboBox("");
        }
        return this.comboModelo;
    }

    public PortaSerialComboBox getComboPortaSerial() {
        if (this.comboPortaSerial == null) {
            // The port list is read once from PortasSeriais.listar() when the combo is first built
            // and is not refreshed here.
            this.comboPortaSerial = new PortaSerialComboBox(new DefaultComboBoxModel<>(PortasSeriais.listar()));
        }
        return this.comboPortaSerial;
    }

    public UnicoTextField getTextConfiguracao() {
        if (this.textConfiguracao == null) {
            this.textConfiguracao = new UnicoTextField("");
            this.textConfiguracao.setTamanhoMaximo(40);
            // Uses the same 40-character limit and SerialVerifier as the serial settings field on
            // BalancaAba.
            this.textConfiguracao.setInputVerifier(new SerialVerifier());
        }
        return this.textConfiguracao;
    }

    public UnicoTextField getTextDividir() {
        if (this.textDividir == null) {
            // Divide and multiply are plain six-character text fields here, not number fields as
            // in BalancaAba, so this class puts no numeric restriction on them.
            this.textDividir = new UnicoTextField(6, "");
        }
        return this.textDividir;
    }

    public UnicoTextField getTextMultiplicar() {
        if (this.textMultiplicar == null) {
            this.textMultiplicar = new UnicoTextField(6, "");
        }
        return this.textMultiplicar;
    }

    public UnicoButton getBotaoTestar() {
        if (this.botaoTestar == null) {
            // The test button gets its label from PdvControl.IIiiIiiIIiIi and a null third
            // argument, and this class attaches no action to it.
            this.botaoTestar = new UnicoButton(PdvControl.IIiiIiiIIiIi(""), "", null);
        }
        return this.botaoTestar;
    }
}
