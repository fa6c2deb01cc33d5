/*
 * A form panel for a card brand relation. It holds one UnicoForm with a brand combo, a manual card
 * type combo and three number fields for due-date terms. Each component is built lazily by its
 * getter, so repeated calls return the same instance. The brand combo loads its items from
 * BandeiraCartaoRN for the current session when the combo is filled.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

public class RelacionaBandeiraView extends UnicoFormPanel<RelacionaBandeira> {

    /**
     * Each component stays null until its getter first runs. iniComponent calls every getter once,
     * so all five exist after construction.
     */
    private UnicoAutoCompletionComboBox comboBandeira;
    private UnicoEnumComboBox<TipoCartaoManual> comboManual;
    private UnicoNumberField txtPrazoVenctoCredito;
    private UnicoNumberField txtPrazoVenctoCredParc;
    private UnicoNumberField txtPrazoVenctoDebito;
    
    public RelacionaBandeiraView() {
        iniComponent();
    }

    private void iniComponent() {
        UnicoForm form = new UnicoForm(ImportarPedidoRN.IIiiIiiiiIIii(""));
        // Each row passes a width and a final flag. The two combos and the installment credit term
        // pass true; the plain credit and debit terms pass false.
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getComboBandeira(), 50, true);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getComboManual(), 25, true);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtPrazoVenctoCredito(), 10, false);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtPrazoVenctoCredParc(), 10, true);
        form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtPrazoVenctoDebito(), 10, false);
        // (3 ^ 2) evaluates to 1, so the form is added with true.
        add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), form, (3 ^ 2) != 0);
    }

    public UnicoAutoCompletionComboBox getComboBandeira() {
        if (comboBandeira == null) {
            comboBandeira = new UnicoAutoCompletionComboBox(ImportarPedidoRN.IIiiIiiiiIIii(""), 1000017);
            // (6 ^ 4) evaluates to 2, so the brand combo is marked required, the same as the
            // manual type combo below.
            comboBandeira.setObrigatorio((6 ^ 4) != 0);
            // The session is read inside the lambda, so the query uses the session that is current
            // when the combo loads, not the one current at construction.
            comboBandeira.setCarregarComboboxListener(() -> BandeiraCartaoRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
        }
        return comboBandeira;
    }

    public UnicoEnumComboBox<TipoCartaoManual> getComboManual() {
        if (comboManual == null) {
            comboManual = new UnicoEnumComboBox<>(TipoCartaoManual.class, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
            comboManual.setObrigatorio(true);
        }
        return comboManual;
    }

    public UnicoNumberField getTxtPrazoVenctoCredito() {
        if (txtPrazoVenctoCredito == null) {
            txtPrazoVenctoCredito = new UnicoNumberField(ImportarPedidoRN.IIiiIiiiiIIii(""));
        }
        return txtPrazoVenctoCredito;
    }

    public UnicoNumberField getTxtPrazoVenctoDebito() {
        if (txtPrazoVenctoDebito == null) {
            txtPrazoVenctoDebito = new UnicoNumberField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        }
        return txtPrazoVenctoDebito;
    }

    /**
     * Unlike the other getters this one is private, so only this panel can reach the installment
     * credit field.
     */
    private UnicoNumberField getTxtPrazoVenctoCredParc() {
        if (txtPrazoVenctoCredParc == null) {
            txtPrazoVenctoCredParc = new UnicoNumberField(ImportarPedidoRN.IIiiIiiiiIIii(""));
        }
        return txtPrazoVenctoCredParc;
    }
}
