/*
 * Form panel for the base recalculation window. It holds a seller prompt that accepts only
 * REPRESENTANTE entities, that prompt's display text, and start and end date fields that are both
 * marked required. Each component is created on the first call to its getter. Because of that, the
 * constructor, initComponents and the owning window all work with the same instances.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

/**
 * Panel que contem a tela de gerar a base do recalculo..
 *
 */
public class ComissaoVendedorRecalculoBaseView extends UnicoFormPanel {

    public static final long serialVersionUID = -5975039002473152969L;
    /**
     * These stay null until their getter runs, so other code should always go through the getters.
     */
    private UnicoPromptTextFieldEntidade editVendedor;
    private UnicoDateField editPeriodoInicial;
    private UnicoDateField editPeriodoFinal;

    public ComissaoVendedorRecalculoBaseView() {
        super();
        initComponents();
        // The seller field gets the default component role, and it is also the field the window
        // focuses after a save.
        setComponentDefault(getEditVendedor());
    }

    public void initComponents() {
        UnicoForm form = new UnicoForm();
        // The seller appears as two entries: the prompt itself, then its getTextDisplay component
        // with no second label argument.
        form.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditVendedor(), 20, false);
        form.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null, getEditVendedor().getTextDisplay(), 50, true);
        form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getEditPeriodoInicial(), 15, false);
        form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getEditPeriodoFinal(), 15, false);
        // The form is added to the panel only after all entries are placed.
        this.add(PainelDePrecoMain.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoPromptTextFieldEntidade getEditVendedor() {
        if (editVendedor == null) {
            // Only REPRESENTANTE is accepted here, a narrower choice than the three types in the
            // recalculation view.
            editVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
        }
        return editVendedor;
    }

    public UnicoDateField getEditPeriodoInicial() {
        if (editPeriodoInicial == null) {
            editPeriodoInicial = new UnicoDateField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
            // The required flag is set once, when the field is created.
            editPeriodoInicial.setObrigatorio(true);
        }
        return editPeriodoInicial;
    }

    public UnicoDateField getEditPeriodoFinal() {
        if (editPeriodoFinal == null) {
            editPeriodoFinal = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            editPeriodoFinal.setObrigatorio(true);
        }
        return editPeriodoFinal;
    }
}
