/*
 * Lays out a configuration tab with one form, which the constructor builds and attaches with a
 * true flag (3 >> 1 is 1). The form shows three radio buttons gathered into one group component,
 * then a serial-port combo box and a text field capped at 40. Each control is created by its
 * getter on the first call and cached in its field. Building the form therefore creates all of
 * them, and later getter calls return the same objects.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import evdemex.view.pdvconf.PdvConfAba;
import evdemex.view.pdvconf.PortaSerialComboBox;
import evdemex.view.pdvconf.SerialComboModel;

public class LeitorCMC7AbaLocal extends PdvConfAba {
    private UnicoRadioButton rdNenhum;
    private UnicoRadioButton rdEcf;
    private UnicoRadioButton rdPertoCheck;
    private PortaSerialComboBox cmbPortaSerial;
    private UnicoTextField txtConfigSerial;

    public LeitorCMC7AbaLocal() {
        super(Fontes.IIiiIiiiiIIii(""));
        add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getFormGeral(), 3 >> 1 != 0);

    }

    public UnicoForm getFormGeral() {
        LeitorCMC7AbaLocal leitorCMC7AbaLocal = this;

        // The group is added to the form as a single component, so the form lays out one entry
        // rather than three. 0x34 & 0x5f and 0x3d & 0x56 both give 20, 0x1e & 0x7f gives 30, and
        // each flag is false.
        UnicoButtonGroup rdGroup = new UnicoButtonGroup();
        rdGroup.addRadioButton(Fontes.IIiiIiiiiIIii(""), leitorCMC7AbaLocal.getRdNenhum(), 0x34 & 0x5f, 5 >> 3 != 0);
        rdGroup.addRadioButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), leitorCMC7AbaLocal.getRdEcf(), 0x1e & 0x7f, (3 & 4) != 0);
        rdGroup.addRadioButton(Fontes.IIiiIiiiiIIii(""), leitorCMC7AbaLocal.getRdPertoCheck(), 0x3d & 0x56, (2 & 5) != 0);

        UnicoForm form = new UnicoForm();
        // 0x3c & 0x7f keeps 0x3c, so the group entry gets 60 and a true flag.
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), rdGroup, 0x3c & 0x7f, -(-1) != 0);

        // 0x1f & 0x6f is 15, with flags false and true. The text field on the next line gets 0x2a
        // & 0x7d, which is 40, and both of its flags are false.
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), leitorCMC7AbaLocal.getCmbPortaSerial(), 0x1f & 0x6f, (3 ^ 3) != 0, (3 & 5) != 0);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), leitorCMC7AbaLocal.getTxtConfigSerial(), 0x2a & 0x7d, (2 & 5) != 0,
                (2 & 5) != 0);

        return form;
    }

    public UnicoRadioButton getRdNenhum() {
        if (rdNenhum == null) {
            // Each radio button is built with an empty first argument. No button is selected
            // anywhere in this class.
            rdNenhum = new UnicoRadioButton("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return rdNenhum;
    }

    public UnicoRadioButton getRdEcf() {
        if (rdEcf == null) {
            rdEcf = new UnicoRadioButton("", Fontes.IIiiIiiiiIIii(""));
        }
        return rdEcf;
    }

    public UnicoRadioButton getRdPertoCheck() {
        if (rdPertoCheck == null) {
            rdPertoCheck = new UnicoRadioButton("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return rdPertoCheck;
    }

    public PortaSerialComboBox getCmbPortaSerial() {
        if (cmbPortaSerial == null) {
            // The combo box gets its own new SerialComboModel, created once together with the
            // cached combo.
            cmbPortaSerial = new PortaSerialComboBox(new SerialComboModel());
        }
        return cmbPortaSerial;
    }

    public UnicoTextField getTxtConfigSerial() {
        if (txtConfigSerial == null) {
            txtConfigSerial = new UnicoTextField("");
            // 0x3f & 0x68 is 0x28, so the maximum size passed is 40.
            txtConfigSerial.setTamanhoMaximo(0x3f & 0x68);
        }
        return txtConfigSerial;
    }
}
