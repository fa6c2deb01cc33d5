/*
 * A form panel with four asset-parameter inputs: an implantation date, a CIAP component
 * appropriation mode combo, a depreciation calculation mode combo and an implantation-mode
 * checkbox. The constructor calls initComponents, which places the four inputs in that order on
 * one UnicoForm and adds the form to the panel. Each input is created lazily by its getter on the
 * first call and reused afterwards. As a result, the form and any outside caller of the public
 * getters share the same component instance.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.domain.pojo.ativoimobilizado.ParametroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoCalculoDepreciacao;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;

public class ParametroAtivoImobilizadoView extends UnicoFormPanel<ParametroAtivoImobilizado> {

    private UnicoDateField editDataImplantacao;
    private UnicoEnumComboBox<ModoApropriacaoComponenteCIAP> comboModoApropriacaoComponente;
    private UnicoEnumComboBox<ModoCalculoDepreciacao> comboModoCalculoDepreciacao;
    private UnicoCheckBox checkModoImplantacao;

    public ParametroAtivoImobilizadoView() {
        initComponents();
    }

    private void initComponents() {
        // A single form with an empty title holds all four inputs.
        UnicoForm form = new UnicoForm("");

        // Each call passes two label texts, the component, a numeric argument (15, 45, 45, 30 in
        // order) and true.
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getEditDataImplantacao(), 15, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getComboModoApropriacaoComponente(), 45, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getComboModoCalculoDepreciacao(), 45, true);
        // The checkbox is the only entry whose second label text is empty.
        form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                "", getCheckModoImplantacao(), 30, true);

        // The finished form is added to the panel under a constant key.
        add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), form);
    }

    /**
     * The null check makes this create the date field only once. Later calls return the instance
     * already placed on the form.
     */
    private UnicoDateField getEditDataImplantacao() {
        if (editDataImplantacao == null) {
            editDataImplantacao = new UnicoDateField(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return editDataImplantacao;
    }

    /**
     * This getter is public, so outside code gets the same checkbox the form displays, not a new
     * one.
     */
    public UnicoCheckBox getCheckModoImplantacao() {
        if (checkModoImplantacao == null) {
            checkModoImplantacao = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        return checkModoImplantacao;
    }

    private UnicoEnumComboBox<ModoApropriacaoComponenteCIAP> getComboModoApropriacaoComponente() {
        if (comboModoApropriacaoComponente == null) {
            comboModoApropriacaoComponente = new UnicoEnumComboBox<ModoApropriacaoComponenteCIAP>(ModoApropriacaoComponenteCIAP.class, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            // The appropriation mode is the only input marked mandatory. The calculation mode
            // combo below is not.
            comboModoApropriacaoComponente.setObrigatorio(true);
        }
        return comboModoApropriacaoComponente;
    }

    public UnicoEnumComboBox<ModoCalculoDepreciacao> getComboModoCalculoDepreciacao() {
        if (comboModoCalculoDepreciacao == null) {
            // This uses the same lazy pattern as the other getters, and is public like the
            // checkbox getter.
            comboModoCalculoDepreciacao = new UnicoEnumComboBox<>(ModoCalculoDepreciacao.class, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return comboModoCalculoDepreciacao;
    }

}
