/*
 * Builds a dialog whose content is one form holding a date field and three check boxes, for the
 * payable, receivable and checking-account options. Each widget is created by its public getter on
 * the first call, and that same instance is returned afterwards. This means criarContentPanel and
 * any outside code reading the values share one set of components. All captions and field texts
 * come from the static IIiiIiiiiIIii helpers of LogCampoItem and
 * RecalculoObservacaoDocumentoFiscalCreditoEstimulo.
 */
package br.telnerio.desktop.modulo.arquivomorto.ww;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import javax.swing.JPanel;

public class ArquivoMortoFinanceiroView extends UnicoDialog {
    public static final long serialVersionUID = 2584114163873370203L;
    private UnicoDateField editData;
    private UnicoCheckBox checkBoxPagar;
    private UnicoCheckBox checkBoxReceber;
    private UnicoCheckBox checkBoxContaCorrente;

    public ArquivoMortoFinanceiroView() {
        super(LogCampoItem.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        // The panel goes through the getters, not the fields, because each field stays null until
        // its getter first runs.
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm();
        // The date field is the only entry given a second text and a true final flag, and it has
        // size 15; the three check boxes share size 20 with both flags false.
        form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                LogCampoItem.IIiiIiiiiIIii(""), getEditData(), 15, false, true);
        form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null,
                getCheckBoxPagar(), 20, false, false);
        form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getCheckBoxReceber(), 20, false, false);
        form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null,
                getCheckBoxContaCorrente(), 20, false, false);

        panel.add(LogCampoItem.IIiiIiiiiIIii(""), form, true);

        return panel;
    }

    public UnicoDateField getEditData() {
        // Lazy creation keeps one instance per dialog; the three check-box getters below follow
        // the same pattern.
        if (editData == null) {
            editData = new UnicoDateField(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        }
        return editData;
    }

    public UnicoCheckBox getCheckBoxPagar() {
        if (checkBoxPagar == null) {
            checkBoxPagar = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        }
        return checkBoxPagar;
    }

    public UnicoCheckBox getCheckBoxReceber() {
        if (checkBoxReceber == null) {
            checkBoxReceber = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        }
        return checkBoxReceber;
    }

    public UnicoCheckBox getCheckBoxContaCorrente() {
        if (checkBoxContaCorrente == null) {
            checkBoxContaCorrente = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        }
        return checkBoxContaCorrente;
    }
}
