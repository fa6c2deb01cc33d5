/*
 * Builds a single-form tab with three radio buttons in one button group, a serial-port combo box
 * and a text field for serial settings. The constructor adds the form returned by getForm, which
 * calls each lazy getter, so every control exists once the tab is built. Each getter creates its
 * control once and returns the same instance afterwards. Other code therefore reads and sets the
 * choices on the very objects shown in the form.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Componentes.SerialVerifier;
import Sistema.Model.Promocao;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;

import br.telnerio.commons.core.periferico.balanca.PortasSeriais;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PortaSerialComboBox;

public class ImpressoraChequesAba extends Aba
{

    private UnicoForm form;
    private UnicoRadioButton rdChequeNenhum;
    private UnicoRadioButton rdChequeEcf;
    private UnicoRadioButton rdChequePertoCheck;
    private PortaSerialComboBox cmbPortaSerialCheque;
    private UnicoTextField textConfigSerialCheque;

    /**
     * 5 >= 2 evaluates to true, so the third argument passed to add is always true.
     */
    public ImpressoraChequesAba()
    {
        super(Promocao.IIiiIiiIIiIi(""));
        add(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""),
                getForm(),
                5 >= 2);
    }

    public UnicoForm getForm()
    {
        if (form == null)
        {
            form = new UnicoForm();
            // The button group is a local variable and is not kept in a field. After this method
            // ends, the radio buttons are reachable only through their getters.
            UnicoButtonGroup group = new UnicoButtonGroup();
            group.addRadioButton(Promocao.IIiiIiiIIiIi(""),
                    getRdChequeNenhum(),
                    20,
                    false,
                    false);
            group.addRadioButton(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""),
                    getRdChequeEcf(),
                    30,
                    false,
                    false);
            group.addRadioButton(Promocao.IIiiIiiIIiIi(""),
                    getRdChequePertoCheck(),
                    20,
                    false,
                    false);
            // The whole group enters the form as a single component. This call uses the
            // five-argument form, whose last argument, 4 < 10, evaluates to true. The next two
            // calls pass two flags instead.
            form.addFormComponente(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""),
                    Promocao.IIiiIiiIIiIi(""),
                    group,
                    60,
                    4 < 10);
            form.addFormComponente(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""),
                    Promocao.IIiiIiiIIiIi(""),
                    getCmbPortaSerialCheque(),
                    15,
                    false,
                    true);
            form.addFormComponente(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""),
                    Promocao.IIiiIiiIIiIi(""),
                    getTextConfigSerialCheque(),
                    60,
                    false,
                    false);
        }
        return form;
    }

    public UnicoRadioButton getRdChequeNenhum()
    {
        if (rdChequeNenhum == null)
        {
            // Each radio button is created with an empty string and then given its label through
            // setText. The other two buttons follow the same pattern.
            rdChequeNenhum = new UnicoRadioButton("");
            rdChequeNenhum.setText(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
        }
        return rdChequeNenhum;
    }

    public UnicoRadioButton getRdChequeEcf()
    {
        if (rdChequeEcf == null)
        {
            rdChequeEcf = new UnicoRadioButton("");
            rdChequeEcf.setText(Promocao.IIiiIiiIIiIi(""));
        }
        return rdChequeEcf;
    }

    public UnicoRadioButton getRdChequePertoCheck()
    {
        if (rdChequePertoCheck == null)
        {
            rdChequePertoCheck = new UnicoRadioButton("");
            rdChequePertoCheck.setText(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
        }
        return rdChequePertoCheck;
    }

    public PortaSerialComboBox getCmbPortaSerialCheque()
    {
        if (cmbPortaSerialCheque == null)
        {
            // PortasSeriais.listar() is called only when the combo box is first created. The port
            // list shown therefore comes from that moment, and later calls to this getter do not
            // read it again.
            cmbPortaSerialCheque = new PortaSerialComboBox(new DefaultComboBoxModel<>(PortasSeriais.listar()));
        }
        return cmbPortaSerialCheque;
    }

    public UnicoTextField getTextConfigSerialCheque()
    {
        if (textConfigSerialCheque == null)
        {
            textConfigSerialCheque = new UnicoTextField("");
            textConfigSerialCheque.setTamanhoMaximo(40);
            // SerialVerifier is installed as the field's InputVerifier, which Swing asks to check
            // the text before letting focus leave the field.
            textConfigSerialCheque.setInputVerifier(new SerialVerifier());
        }
        return textConfigSerialCheque;
    }
}
