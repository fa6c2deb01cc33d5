/*
 * Builds a form with two sections: a general one with a single checkbox, and one that places each
 * of two UnicoPromptTextFieldFinalizador prompts beside its display field. The controls are
 * created on first use and cached, so the public getters return the same instances the layout
 * uses. Unlike the other tabs it extends UnicoForm directly, not Aba.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.Remoto.Model.Conveniado;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFinalizador;

/**
 * Aba de correspondente bancário para pdvconf
 */
public class CorrespondenteBancarioAba extends UnicoForm {

    private UnicoCheckBox chkCorrespondenteBancario;
    private UnicoPromptTextFieldFinalizador promptFinalizadorDinheiro;
    private UnicoPromptTextFieldFinalizador promptFinalizadorCheque;
    
    public CorrespondenteBancarioAba() {
        // Each section form is built once here and added to this form.
        addFormComponente(ProximaSequencia.IIiiIiiIIiIi(""), getFormGeral(), true);
        addFormComponente(Conveniado.IIiiIiiIIiIi(""), getFormFinalizadores(), true);
    }
    
    private UnicoForm getFormGeral() {
    	UnicoForm form = new UnicoForm();
        form.addFormComponente(ProximaSequencia.IIiiIiiIIiIi(""), null, getChkCorrespondenteBancario(), 60, false, true);
        return form;
    }
    
    private UnicoForm getFormFinalizadores() {
    	UnicoForm form = new UnicoForm(Conveniado.IIiiIiiIIiIi(""));
        form.addFormComponente(ProximaSequencia.IIiiIiiIIiIi(""), Conveniado.IIiiIiiIIiIi(""), 
                getPromptFinalizadorDinheiro(), 15, false, false);
        // The display field comes from the cached dinheiro prompt, so the prompt and the display
        // placed next to it belong to one instance.
        form.addFormComponente(ProximaSequencia.IIiiIiiIIiIi(""), null, getPromptFinalizadorDinheiro().getTextDisplay(), 25, false, true);
        form.addFormComponente(Conveniado.IIiiIiiIIiIi(""), ProximaSequencia.IIiiIiiIIiIi(""), 
                getPromptFinalizadorCheque(), 15, false, false);
        // The cheque prompt and its display follow the same pairing as the dinheiro pair above.
        form.addFormComponente(Conveniado.IIiiIiiIIiIi(""), null, getPromptFinalizadorCheque().getTextDisplay(), 25, false, true);
        return form;
    }
    
    public UnicoCheckBox getChkCorrespondenteBancario() {
        if (chkCorrespondenteBancario==null) {
            // The checkbox is built with an empty string, and its visible text is then set through
            // setText.
            chkCorrespondenteBancario = new UnicoCheckBox("");
            chkCorrespondenteBancario.setText(ProximaSequencia.IIiiIiiIIiIi(""));
        }
        return chkCorrespondenteBancario;
    }
    
    public UnicoPromptTextFieldFinalizador getPromptFinalizadorDinheiro() {
        if (promptFinalizadorDinheiro==null) {
            promptFinalizadorDinheiro = new UnicoPromptTextFieldFinalizador();
        }
        return promptFinalizadorDinheiro;
    }
    
    public UnicoPromptTextFieldFinalizador getPromptFinalizadorCheque() {
        if (promptFinalizadorCheque==null) {
            promptFinalizadorCheque = new UnicoPromptTextFieldFinalizador();
        }
        return promptFinalizadorCheque;
    }
}
