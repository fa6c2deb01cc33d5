/*
 * Lays out a single form of payment options. It holds standalone checkboxes plus two groups, each
 * a checkbox followed by a minimum and a maximum number field. The constructor builds the form
 * once, and getFormPagamentos fetches each component through its public lazy getter. So the object
 * assigned on the first call is the same one any caller later reads or writes. Each getter creates
 * its component only while its field is still null, which keeps one instance per field however
 * many times it is called.
 */
package evdemex.view.pdvconf.global.tef;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

public class POSIntegradoPanelGlobal extends UnicoFormPanel {

    /**
     * Every field stays null until its getter is first called, and inside the class only the
     * getters assign them.
     */
    private UnicoCheckBox chkDebito, chkCredito;
    private UnicoCheckBox chkCreditoParcAdm;
    private UnicoNumberField txtMaxParcAdm, txtMinParcAdm;
    private UnicoCheckBox chkCreditoParcLojista;
    private UnicoNumberField txtMaxParcLojista, txtMinParcLojista;
    private UnicoCheckBox chkPix, chkVoucher, chkCarteiraDigital;

    public POSIntegradoPanelGlobal() {
        add(AtualizadorArquivos.IIiiIiiiiIIii(""), this.getFormPagamentos());
    }

    /**
     * Components are added in a fixed order. The last argument is true for each standalone
     * checkbox and each maximum field. It is false for the group checkbox and minimum field that
     * come before a maximum, so each checkbox, min and max trio ends with a single true.
     */
    private UnicoForm getFormPagamentos() {
        UnicoForm form = new UnicoForm(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, this.getChkDebito(), 60, true);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, this.getChkCredito(), 60, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, this.getChkCreditoParcAdm(), 50, false);
        // In each group the minimum is added before the maximum, the reverse of the order in which
        // the fields are declared.
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), this.getTxtMinParcAdm(), 10, false);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), this.getTxtMaxParcAdm(), 10, true);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, this.getChkCreditoParcLojista(), 50, false);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), this.getTxtMinParcLojista(), 10, false);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), this.getTxtMaxParcLojista(), 10, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, this.getChkPix(), 60, true);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, this.getChkVoucher(), 60, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, this.getChkCarteiraDigital(), 60, true);
        return form;
    }

    public UnicoCheckBox getChkDebito() {
        if (chkDebito == null) {
            chkDebito = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return chkDebito;
    }

    public UnicoCheckBox getChkCredito() {
        if (chkCredito == null) {
            chkCredito = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return chkCredito;
    }

    public UnicoCheckBox getChkCreditoParcAdm() {
        if (chkCreditoParcAdm == null) {
            chkCreditoParcAdm = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return chkCreditoParcAdm;
    }

    /**
     * Created lazily. The first constructor argument is empty for all four number fields, which
     * differ only in their second argument.
     */
    public UnicoNumberField getTxtMinParcAdm() {
        if (txtMinParcAdm == null) {
            txtMinParcAdm = new UnicoNumberField("", CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        }
        return txtMinParcAdm;
    }

    public UnicoNumberField getTxtMaxParcAdm() {
        if (txtMaxParcAdm == null) {
            txtMaxParcAdm = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return txtMaxParcAdm;
    }

    public UnicoCheckBox getChkCreditoParcLojista() {
        if (chkCreditoParcLojista == null) {
            chkCreditoParcLojista = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return chkCreditoParcLojista;
    }

    public UnicoNumberField getTxtMinParcLojista() {
        if (txtMinParcLojista == null) {
            txtMinParcLojista = new UnicoNumberField("", CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        }
        return txtMinParcLojista;
    }

    /**
     * Same lazy pattern as the other three number fields: a second call returns the instance
     * already placed in the form.
     */
    public UnicoNumberField getTxtMaxParcLojista() {
        if (txtMaxParcLojista == null) {
            txtMaxParcLojista = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return txtMaxParcLojista;
    }

    public UnicoCheckBox getChkPix() {
        if (chkPix == null) {
            chkPix = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return chkPix;
    }

    public UnicoCheckBox getChkVoucher() {
        if (chkVoucher == null) {
            chkVoucher = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));

        }
        return chkVoucher;
    }

    /**
     * Last component added to the form. Like every checkbox here, it is built from two text values
     * and cached after the first call.
     */
    public UnicoCheckBox getChkCarteiraDigital() {
        if (chkCarteiraDigital == null) {
            chkCarteiraDigital = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return chkCarteiraDigital;
    }
}
