/*
 * Builds a configuration form with two sections of controls: one of checkboxes and number fields
 * for payment forms, and one holding chkImprimirEquipamento and a combo box. The constructor asks
 * getFormFormas and getFormOutras for the two sections. They in turn pull every control through
 * its lazy getter, so all fields are set by the time construction ends. Change listeners on
 * chkCredito, chkCreditoParcAdm and chkCreditoParcLojista switch the enabled state of the controls
 * below them whenever their selection changes. Callers read and write the settings through the
 * public getters, which hand back the same instance on every call.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Model.KitComponente;
import Sistema.evlarix.integracao.MotivoCancelamento;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;

public class PosIntegradoAba extends UnicoForm {

    private UnicoCheckBox chkDebito;

    /**
     * chkCredito and the two checkboxes below form a two-level chain: chkCredito enables
     * chkCreditoParcAdm and chkCreditoParcLojista, and each of those enables its own min and max
     * field.
     */
    private UnicoCheckBox chkCredito;
    private UnicoCheckBox chkCreditoParcAdm;
    private UnicoNumberField textMaxParcAdm;
    private UnicoNumberField textMinParcAdm;

    private UnicoCheckBox chkCreditoParcLojista;
    private UnicoNumberField textMaxParcLojista;
    private UnicoNumberField textMinParcLojista;

    private UnicoCheckBox chkPix;

    private UnicoCheckBox chkVoucher;
    private UnicoCheckBox chkCarteiraDigital;
    private UnicoCheckBox chkImprimirEquipamento;

    private UnicoComboBox cbxPosIntegradoPreferencial;


    /**
     * Each section is built and added exactly once here, and building it also creates every
     * control, so no getter returns null after construction.
     */
    public PosIntegradoAba() {
        super();

        addFormComponente(KitComponente.IIiiIiiIIiIi(""), getFormFormas(), (2 ^ 3) != 0);
        addFormComponente(MotivoCancelamento.IIiiIiiIIiIi(""), getFormOutras(), -(-1) != 0);
    }

    /**
     * Adds the controls in a fixed sequence in which each Adm or Lojista checkbox is followed by
     * its min field and then its max field, keeping each dependent pair right after the checkbox
     * whose listener enables it.
     */
    private UnicoForm getFormFormas() {
        var form = new UnicoForm(KitComponente.IIiiIiiIIiIi(""));

        form.addFormComponente(MotivoCancelamento.IIiiIiiIIiIi(""), null, getChkDebito(), 0x7d&0x3e, (2 ^ 3) != 0);
         form.addFormComponente(KitComponente.IIiiIiiIIiIi(""), null, getChkCredito(), 0x7f&0x3c, -(-1) != 0);
         form.addFormComponente(MotivoCancelamento.IIiiIiiIIiIi(""), null, getChkCreditoParcAdm(), 0x7b&0x36, 3 >> 2 != 0);
         // Only the number-field rows pass a second, non-null text argument; the checkbox rows
         // pass null there and take their label from setText in their getters.
         form.addFormComponente(KitComponente.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""), getTextMinParcAdm(), 0x4f&0x3a, (3 & 4) != 0);

         form.addFormComponente(KitComponente.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""), getTextMaxParcAdm(), 0x1b&0x6e, -(-1) != 0);

         form.addFormComponente(KitComponente.IIiiIiiIIiIi(""), null, getChkCreditoParcLojista(), 0x3a&0x77, 5 >> 3 != 0);
         form.addFormComponente(MotivoCancelamento.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""), getTextMinParcLojista(), 0x4b&0x3e, (2 & 5) != 0);

         form.addFormComponente(MotivoCancelamento.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""), getTextMaxParcLojista(), 0x6a&0x1f, 5 >> 2 != 0);

         form.addFormComponente(MotivoCancelamento.IIiiIiiIIiIi(""), null, getChkPix(), 0x3f&0x7c, (2 ^ 3) != 0);

         form.addFormComponente(KitComponente.IIiiIiiIIiIi(""), null, getChkVoucher(), 0x7d&0x3e, (3 & 5) != 0);
         form.addFormComponente(MotivoCancelamento.IIiiIiiIIiIi(""), null, getChkCarteiraDigital(), 0x7e&0x3d, -(-1) != 0);

        return form;
    }

    /**
     * The combo box row is the only call in this class that passes two trailing boolean flags
     * instead of one.
     */
    private UnicoForm getFormOutras() {
        var form = new UnicoForm(KitComponente.IIiiIiiIIiIi(""));

        form.addFormComponente(MotivoCancelamento.IIiiIiiIIiIi(""), null, getChkImprimirEquipamento(), 0x4f&0x7b, -(-1) != 0);

        form.addFormComponente(KitComponente.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""), getCbxPosIntegradoPreferencial(), 0x3d&0x7e, 5 >> 3 != 0, -(-1) != 0);

        return form;
    }

    /**
     * Like every getter in this class, creates the control on its first call and caches it in its
     * field. The form builders and the listeners therefore share one instance no matter which of
     * them calls first.
     */
    public UnicoCheckBox getChkImprimirEquipamento() {
        if (chkImprimirEquipamento == null) {
            chkImprimirEquipamento = new UnicoCheckBox(KitComponente.IIiiIiiIIiIi(""));
            chkImprimirEquipamento.setText(MotivoCancelamento.IIiiIiiIIiIi(""));

        }
        return chkImprimirEquipamento;
    }

    public UnicoCheckBox getChkDebito() {
        if (chkDebito == null) {
            chkDebito = new UnicoCheckBox(KitComponente.IIiiIiiIIiIi(""));
            chkDebito.setText(MotivoCancelamento.IIiiIiiIIiIi(""));
        }
        return chkDebito;
    }

    /**
     * The listener runs on every change event and copies chkCredito's current selection into the
     * enabled state of both dependent checkboxes. It changes only their enabled state, not their
     * selection, and it does not touch the min and max fields, which keep following their own
     * checkbox.
     */
    public UnicoCheckBox getChkCredito() {
        if (chkCredito == null) {
            chkCredito = new UnicoCheckBox(KitComponente.IIiiIiiIIiIi(""));
            chkCredito.setText(MotivoCancelamento.IIiiIiiIIiIi(""));
            chkCredito.addChangeListener((var e) -> {
                getChkCreditoParcAdm().setEnabled(chkCredito.isSelected());
                getChkCreditoParcLojista().setEnabled(chkCredito.isSelected());
            });
        }
        return chkCredito;
    }

    /**
     * Selecting or clearing this box enables or disables both Adm number fields together. Calling
     * their getters inside the listener creates the fields if they do not exist yet.
     */
    public UnicoCheckBox getChkCreditoParcAdm() {
        if (chkCreditoParcAdm == null) {
            chkCreditoParcAdm = new UnicoCheckBox(KitComponente.IIiiIiiIIiIi(""));
            chkCreditoParcAdm.setText(MotivoCancelamento.IIiiIiiIIiIi(""));
            chkCreditoParcAdm.addChangeListener((var e) -> {
                getTextMinParcAdm().setEnabled(chkCreditoParcAdm.isSelected());
                getTextMaxParcAdm().setEnabled(chkCreditoParcAdm.isSelected());
            });
        }
        return chkCreditoParcAdm;
    }

    public UnicoNumberField getTextMinParcAdm() {
        if (textMinParcAdm == null) {
            textMinParcAdm = new UnicoNumberField(KitComponente.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));
        }
        return textMinParcAdm;
    }

    public UnicoNumberField getTextMaxParcAdm() {
        if (textMaxParcAdm == null) {
            textMaxParcAdm = new UnicoNumberField(KitComponente.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));
        }
        return textMaxParcAdm;
    }

    /**
     * Uses the same scheme as getChkCreditoParcAdm, applied to the Lojista min and max fields.
     */
    public UnicoCheckBox getChkCreditoParcLojista() {
        if (chkCreditoParcLojista == null) {
            chkCreditoParcLojista = new UnicoCheckBox(KitComponente.IIiiIiiIIiIi(""));
            chkCreditoParcLojista.setText(MotivoCancelamento.IIiiIiiIIiIi(""));
            chkCreditoParcLojista.addChangeListener((var e) -> {
                getTextMinParcLojista().setEnabled(chkCreditoParcLojista.isSelected());
                getTextMaxParcLojista().setEnabled(chkCreditoParcLojista.isSelected());
            });
        }
        return chkCreditoParcLojista;
    }

    public UnicoNumberField getTextMinParcLojista() {
        if (textMinParcLojista == null) {
            textMinParcLojista = new UnicoNumberField(KitComponente.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));
        }
        return textMinParcLojista;
    }

    public UnicoNumberField getTextMaxParcLojista() {
        if (textMaxParcLojista == null) {
            textMaxParcLojista = new UnicoNumberField(KitComponente.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));
        }
        return textMaxParcLojista;
    }

    public UnicoCheckBox getChkPix() {
        if (chkPix == null) {
            chkPix = new UnicoCheckBox(KitComponente.IIiiIiiIIiIi(""));
            chkPix.setText(MotivoCancelamento.IIiiIiiIIiIi(""));
        }
        return chkPix;
    }

    public UnicoCheckBox getChkVoucher() {
        if (chkVoucher == null) {
            chkVoucher = new UnicoCheckBox(KitComponente.IIiiIiiIIiIi(""));
            chkVoucher.setText(MotivoCancelamento.IIiiIiiIIiIi(""));
        }
        return chkVoucher;
    }

    public UnicoCheckBox getChkCarteiraDigital() {
        if (chkCarteiraDigital == null) {
            chkCarteiraDigital = new UnicoCheckBox(KitComponente.IIiiIiiIIiIi(""));
            chkCarteiraDigital.setText(MotivoCancelamento.IIiiIiiIIiIi(""));
        }
        return chkCarteiraDigital;
    }

    /**
     * Created from an empty string with no items, and nothing in this class adds entries to it.
     */
    public UnicoComboBox getCbxPosIntegradoPreferencial() {
        if (cbxPosIntegradoPreferencial == null) {
            cbxPosIntegradoPreferencial = new UnicoComboBox("");

        }
        return cbxPosIntegradoPreferencial;
    }

}
