/*
 * Builds a form panel with two sections: a general section holding one checkbox, and a section
 * pairing two prompt finalizer fields, each with its own text display. The constructor calls the
 * two form builders, which get every component through the lazy getters. As a result, the
 * instances placed in the layout are the same ones outside code reads through the public getters.
 */
package evdemex.view.pdvconf.global.tef;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFinalizador;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;

public class CorrespondenteBancarioPanelGlobal extends UnicoFormPanel {

    private UnicoCheckBox chkHabilitar;
    private UnicoPromptTextFieldFinalizador txtFinalizadorDinheiro;
    private UnicoPromptTextFieldFinalizador txtFinalizadorCheque;

    public CorrespondenteBancarioPanelGlobal() {
        // !Boolean.FALSE unboxes to true, so both sections are added with the same third argument.
        add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), this.getFormGeral(), !Boolean.FALSE);
        add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), this.getFormFinalizadores(), !Boolean.FALSE);
    }

    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), null, this.getChkHabilitar(), 50, false, true);
        return form;
    }

    private UnicoForm getFormFinalizadores() {
        UnicoForm form = new UnicoForm("");

        // The prompt field and its getTextDisplay() are added as separate components. Both come
        // from the one lazily created instance, so the display belongs to the same field the user
        // types into.
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), this.getTxtFinalizadorDinheiro(), 15, false, false);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null, this.getTxtFinalizadorDinheiro().getTextDisplay(), 30, false, true);
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), this.getTxtFinalizadorCheque(), 15, false, false);
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), null, this.getTxtFinalizadorCheque().getTextDisplay(), 30, false, true);
        return form;
    }

    public UnicoCheckBox getChkHabilitar() {
        // Created on the first call and reused afterwards, so the constructor and any caller share
        // one checkbox.
        if (chkHabilitar == null) {
            chkHabilitar = new UnicoCheckBox("");
            chkHabilitar.setText(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        return chkHabilitar;
    }

    public UnicoPromptTextFieldFinalizador getTxtFinalizadorDinheiro() {
        if (txtFinalizadorDinheiro == null) {
            txtFinalizadorDinheiro = new UnicoPromptTextFieldFinalizador();
        }
        return txtFinalizadorDinheiro;
    }

    public UnicoPromptTextFieldFinalizador getTxtFinalizadorCheque() {
        if (txtFinalizadorCheque == null) {
            txtFinalizadorCheque = new UnicoPromptTextFieldFinalizador();
        }
        return txtFinalizadorCheque;
    }
}
