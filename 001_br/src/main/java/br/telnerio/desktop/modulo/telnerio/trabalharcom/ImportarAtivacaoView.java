/*
 * Form panel holding a start date, an end date and a contracts checkbox, which
 * ImportarAtivacaoTransacao reads back through the public getters. Each field is created lazily on
 * its first getter call. initComponents, run from the constructor, makes that first call, so the
 * layout and later callers share the same instances. Both dates start at the value from
 * DataHoraFactory.getData and are marked required.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.UnicoStatusBar;

public class ImportarAtivacaoView extends UnicoFormPanel {

    private UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;
    private UnicoCheckBox chkGravarContratos;
    public ImportarAtivacaoView() {
        super();
        // Runs from the constructor, so every field exists before any outside caller uses a
        // getter.
        initComponents();
    }

    /**
     * Inicializa e monta os componentes da janela.
     */
    public void initComponents() {
        UnicoForm form = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
        // Start and end dates get the same caption sources and the same size argument; only the
        // final flag differs, false here and true for the end date.
        form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataInicial(), 15, false);
        form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDataFinal(), 15, true);
        form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", getChkGravarContratos(), 25, true);
        add(UnicoStatusBar.IIiiIiiiiIIii(""), form, true);
        packAllForms();
    }


    /**
     * @return Retorna o campo <code>editDataInicial</code>.
     */
    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            // Marked required and preset to DataHoraFactory.getData(), the same value given to the
            // end date, so an untouched form submits a range whose start equals its end.
            editDataInicial.setObrigatorio(true);
            editDataInicial.setValor(DataHoraFactory.getData());
        }
        return editDataInicial;
    }

    /**
     * @return Retorna o campo <code>editDataFinal</code>.
     */
    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(UnicoStatusBar.IIiiIiiiiIIii(""));
            editDataFinal.setObrigatorio(true);
            editDataFinal.setValor(DataHoraFactory.getData());
        }
        return editDataFinal;
    }

    public UnicoCheckBox getChkGravarContratos() {
        if (chkGravarContratos == null) {
            // Unlike the dates, the checkbox gets no preset value and is not marked required, so
            // it starts in UnicoCheckBox's default state.
            chkGravarContratos = new UnicoCheckBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return chkGravarContratos;
    }

}
