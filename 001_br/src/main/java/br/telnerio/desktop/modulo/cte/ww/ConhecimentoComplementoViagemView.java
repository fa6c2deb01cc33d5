/*
 * Lays out the form for a trip-complement entry as one UnicoForm added to the panel. The form
 * holds a service-product prompt, its display text beside it, a number field for the value and a
 * multi-line observation area. Each field is created lazily by its getter and then reused, so the
 * layout and any outside caller work on the same component instances.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComplementoViagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class ConhecimentoComplementoViagemView extends UnicoFormPanel<ConhecimentoComplementoViagem> {

    public static final long serialVersionUID = -4778577349914529996L;
    /**
     * Limited to products of type SERVICO; its getTextDisplay component is placed as a separate,
     * wider field next to it.
     */
    private UnicoPromptTextFieldProduto editServico;
    private UnicoNumberField editValor;
    private UnicoTextArea editObservacao;

    public ConhecimentoComplementoViagemView() {
        initComponents();
    }

    /**
     * Components are reached through their getters, so this call creates each field on first use
     * and later getter calls return those same instances.
     */
    private void initComponents() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                 getEditServico(), 22, false);
        form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
                getEditServico().getTextDisplay(), 50, false, true);
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getEditValor(), 22, true);
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getEditObservacao(), 70,
                5, true);
        add(AgendamentoUtil.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoPromptTextFieldProduto getEditServico() {
        // Lazy creation: the first call builds the prompt and later calls return the same object,
        // which keeps it and its display field paired.
        if (editServico == null) {
            editServico = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
        }
        return editServico;
    }

    public UnicoNumberField getEditValor() {
        if (editValor == null) {
            editValor = new UnicoNumberField("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return editValor;
    }

    public UnicoTextArea getEditObservacao() {
        if (editObservacao == null) {
            // Built with the sizes 20 and 200 as given; like the other getters, it is created only
            // once.
            editObservacao = new UnicoTextArea(AgendamentoUtil.IIiiIiiiiIIii(""), 20, 200);
        }
        return editObservacao;
    }
}
