/*
 * Builds a configuration tab whose one form holds a combo box, three text fields, a check box and
 * a text area. Each widget is created lazily by its getter and cached. The constructor calls
 * getForm, so every widget exists before the tab is shown. The form stays private, while each
 * widget has a public getter through which other code fills and reads the values.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.ComprovanteContraVale;
import Sistema.View.TentarNovamente;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.DefaultComboBoxModel;

public class LeitorSenhaAba extends Aba {

    private UnicoForm form;

    private UnicoComboBox comboTipoLeitor;
 
    private UnicoTextField textCartaoMkse;
    private UnicoTextField textChaveMkse;
    private UnicoTextField textBinTuiccs;
    private UnicoTextArea textTuiccs;
    private UnicoCheckBox checkCadastrarSenhaDES;


    public LeitorSenhaAba() {
        super(TentarNovamente.IIiiIiiIIiIi(""));
        this.add(ComprovanteContraVale.IIiiIiiIIiIi(""), this.getForm(), true);
    }

    /**
     * Unlike the widget getters, this one is private, so outside code reaches the widgets one by
     * one and never the form. The null check keeps the rows from being added twice.
     */
    private UnicoForm getForm() {
        if (this.form == null) {
            this.form = new UnicoForm();
            form.addFormComponente(TentarNovamente.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi(""), this.getComboTipoLeitor(), 30, false, true);
            form.addFormComponente(TentarNovamente.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi(""), this.getTextCartaoMkse(), 30, false, false);
            form.addFormComponente(TentarNovamente.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi(""), this.getTextChaveMkse(), 35, false, true);
            form.addFormComponente(TentarNovamente.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi(""), this.getTextBinTuiccs(), 20, false, false);
            // This row passes null as its second argument, where every other row here passes a
            // text from a static call.
            form.addFormComponente(TentarNovamente.IIiiIiiIIiIi(""), null, this.getCheckCadastrarSenhaDES(), 40, true);
            form.addFormComponente(ComprovanteContraVale.IIiiIiiIIiIi(""), TentarNovamente.IIiiIiiIIiIi(""), this.getTextTuiccs(), 128, 6, false, true);
        }
        return this.form;
    }

    public UnicoTextField getTextCartaoMkse() {
        if (this.textCartaoMkse == null) {
            // The card and key fields both get 100 as the first constructor argument and an empty
            // starting text.
            this.textCartaoMkse = new UnicoTextField(100, "");
        }
        return this.textCartaoMkse;
    }

    public UnicoTextField getTextChaveMkse() {
        if (this.textChaveMkse == null) {
            this.textChaveMkse = new UnicoTextField(100, "");
        }
        return this.textChaveMkse;
    }

    public UnicoComboBox getComboTipoLeitor() {
        if (this.comboTipoLeitor == null) {
            this.comboTipoLeitor = new UnicoComboBox("");
            // The model is set only once, with three entries built at first creation. A
            // DefaultComboBoxModel built from a non-empty array selects its first item, so the
            // combo starts on that entry.
            this.comboTipoLeitor.setModel(new DefaultComboBoxModel<>(new String[]{ComprovanteContraVale.IIiiIiiIIiIi(""), TentarNovamente.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi("")}));
        }
        return this.comboTipoLeitor;
    }

    public UnicoTextField getTextBinTuiccs() {
        if (this.textBinTuiccs == null) {
            // Unlike the other text fields, this one gets 19 as its first argument and starts with
            // text from a static call.
            this.textBinTuiccs = new UnicoTextField(19, TentarNovamente.IIiiIiiIIiIi(""));
        }
        return this.textBinTuiccs;
    }

    public UnicoTextArea getTextTuiccs() {
        if (this.textTuiccs == null) {
            this.textTuiccs = new UnicoTextArea(ComprovanteContraVale.IIiiIiiIIiIi(""));
            // The limit of 753 is set only when the area is first created; the cached area keeps
            // it for later callers.
            this.textTuiccs.setTamanhoMaximo(753);
        }
        return this.textTuiccs;
    }

    public UnicoCheckBox getCheckCadastrarSenhaDES() {
        if (this.checkCadastrarSenhaDES == null) {
            this.checkCadastrarSenhaDES = new UnicoCheckBox(TentarNovamente.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi(""));
        }
        return this.checkCadastrarSenhaDES;
    }
  
}
