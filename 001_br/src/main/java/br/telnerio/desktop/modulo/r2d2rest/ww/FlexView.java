/*
 * Form panel for a Flex record. The constructor lays out a status check box, a validity date and
 * four number fields in one UnicoForm and adds it to the panel. Each field is created lazily by
 * its getter, so initComponents and callers of the public getters share the same instances. Only
 * the two percentage fields get an upper bound, through setValorMaximoPermitido.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.domain.pojo.Flex;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import java.math.BigDecimal;

public class FlexView extends UnicoFormPanel<Flex> {
    private UnicoNumberField editValor;
    private UnicoNumberField editMaxGerarFlex;
    private UnicoNumberField editPorcMaxFlexPed;
    private UnicoNumberField editPorcMinFlexPed;
    private UnicoCheckBox checkStatus;
    private UnicoDateField editValidade;

    public FlexView() {
        initComponents();
    }

    /**
     * Public and also called by the constructor. It adds six rows in this order: status, validity,
     * value, maximum to generate, maximum percentage and minimum percentage. Each row passes 15,
     * and the fields come from the cached getters.
     */
    public void initComponents() {
        final UnicoForm form = new UnicoForm("");
        form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "", getCheckStatus(), 15, true);
        form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditValidade(), 15, true);
        form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditValor(), 15, true);
        form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditMaximoGerarFlex(), 15, true);
        form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditPorcMaxFlexPed(), 15, true);
        form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditPorcMinFlexPed(), 15, true);
        this.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoNumberField getEditValor() {
        if(editValor == null) {
            editValor = new UnicoNumberField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editValor;
    }

    /**
     * The cap is parsed by new BigDecimal, which throws NumberFormatException if its text is not a
     * number. Because the field is created only once, the cap is set only once.
     */
    public UnicoNumberField getEditPorcMaxFlexPed() {
        if(editPorcMaxFlexPed == null) {
            editPorcMaxFlexPed = new UnicoNumberField(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            editPorcMaxFlexPed.setValorMaximoPermitido(new BigDecimal(PainelDePrecoMain.IIiiIiiiiIIii("")));
        }
        return editPorcMaxFlexPed;
    }

    /**
     * Capped the same way as the maximum percentage field.
     */
    public UnicoNumberField getEditPorcMinFlexPed() {
        if(editPorcMinFlexPed == null) {
            editPorcMinFlexPed = new UnicoNumberField(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            editPorcMinFlexPed.setValorMaximoPermitido(new BigDecimal(PainelDePrecoMain.IIiiIiiiiIIii("")));
        }
        return editPorcMinFlexPed;
    }

    public UnicoCheckBox getCheckStatus() {
        if(checkStatus == null) {
            checkStatus = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return checkStatus;
    }

    /**
     * Private, unlike the other getters, so outside code reaches the validity date only through
     * the form.
     */
    private UnicoDateField getEditValidade() {
        if (editValidade == null) {
            editValidade = new UnicoDateField(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return editValidade;
    }

    /**
     * Uses the two-argument constructor, unlike the other number fields, and gets no upper bound.
     */
    public UnicoNumberField getEditMaximoGerarFlex() {
        if (editMaxGerarFlex == null) {
            editMaxGerarFlex = new UnicoNumberField("", PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editMaxGerarFlex;
    }
}
