/*
 * Builds the commission panel of a fiscal note view: one form with the Faturamento and Quitacao
 * percentage fields, and, only while the SEGUNDO_COMISSIONADO feature is active, a second form
 * with a COMISSIONADO entity selector and two more percentage fields. Every component is created
 * lazily by its getter on first call and cached in a field. Later calls return that same instance,
 * so the forms and outside callers share it. The constructor stores the parent view and then
 * builds the layout once through initComponents.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

public class NotaFiscalViewComissao extends UnicoFormPanel {
    /**
     * Parent view, set once by the constructor and only handed back through getNotaFiscalView;
     * nothing else in this panel reads it.
     */
    private NotaFiscalView2 notaFiscalView;

    private UnicoForm formDadosComissao;
    private UnicoNumberField editPercentualComissaoFaturamento;
    private UnicoNumberField editPercentualComissaoQuitacao;

    private UnicoForm formDadosComissao2;
    private UnicoEntidadeComponente txtVendedor2;
    private UnicoNumberField editPercentualComissaoFaturamento2;
    private UnicoNumberField editPercentualComissaoQuitacao2;

    public NotaFiscalViewComissao(NotaFiscalView2 notaFiscalView) {
        super();
        this.notaFiscalView = notaFiscalView;
        initComponents();
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return this.notaFiscalView;
    }

    private void initComponents() {
        // The first form is added unconditionally; `1 == 1` is a constant true third argument.
        add(GerenciadorTarefas.IIiiIiiiiIIii(""), getFormComissao(), 1 == 1);

        // The second commissioned seller section depends on the licensed feature
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
            // `4 >> 2` is 1, so this flag is true just as for the first form. When the feature is
            // off, getFormComissao2 is never called, but the public getters for the second fields
            // still create them on demand.
            add(WhatsAppEnvio.IIiiIiiiiIIii(""), getFormComissao2(), 4 >> 2 != 0);
        }

    }

    private UnicoForm getFormComissao() {
        // The null check makes the form build once; without it, each call would add the same
        // fields again to a new form.
        if (formDadosComissao == null) {
            formDadosComissao = new UnicoForm(GerenciadorTarefas.IIiiIiiiiIIii(""));

            // Fields come through their getters so that the instance placed here is the one
            // external callers read; `22 & 125` evaluates to 20 and `(4 ^ 5) != 0` to true.
            formDadosComissao.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    GerenciadorTarefas.IIiiIiiiiIIii(""),
                    getEditPercentualComissaoFaturamento(),
                    22 & 125, (4 ^ 5) != 0);
            // `52 & 95` is also 20, and `4 >> 2 != 0` is true.
            formDadosComissao.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                    GerenciadorTarefas.IIiiIiiiiIIii(""),
                    getEditPercentualComissaoQuitacao(),
                    52 & 95, 4 >> 2 != 0);
        }
        return formDadosComissao;
    }

    private UnicoForm getFormComissao2() {
        if (formDadosComissao2 == null) {
            formDadosComissao2 = new UnicoForm(WhatsAppEnvio.IIiiIiiiiIIii(""));

            // `61 & 126` evaluates to 60 and `-(-1) != 0` to true.
            formDadosComissao2.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    WhatsAppEnvio.IIiiIiiiiIIii(""),
                    getTxtVendedor2(),
                    61 & 126, -(-1) != 0);
            // `21 & 126` is 20 and `5 >> 2 != 0` is true.
            formDadosComissao2.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    WhatsAppEnvio.IIiiIiiiiIIii(""),
                    getEditPercentualComissaoFaturamento2(),
                    21 & 126, 5 >> 2 != 0);
            // `86 & 61` is 20 and `(4 ^ 5) != 0` is true.
            formDadosComissao2.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    WhatsAppEnvio.IIiiIiiiiIIii(""),
                    getEditPercentualComissaoQuitacao2(),
                    86 & 61, (4 ^ 5) != 0);
        }
        return formDadosComissao2;
    }

    public UnicoEntidadeComponente getTxtVendedor2() {
        if (txtVendedor2 == null) {
            // The selector is restricted to entities of type COMISSIONADO.
            txtVendedor2 = new UnicoEntidadeComponente(TipoEntidade.COMISSIONADO);
        }
        return txtVendedor2;
    }

    public UnicoNumberField getEditPercentualComissaoFaturamento() {
        if (editPercentualComissaoFaturamento == null) {
            // Created with an empty first argument; the same pattern repeats for the other three
            // percentage fields.
            editPercentualComissaoFaturamento = new UnicoNumberField("", GerenciadorTarefas.IIiiIiiiiIIii(""));
        }
        return editPercentualComissaoFaturamento;
    }

    public UnicoNumberField getEditPercentualComissaoFaturamento2() {
        if (editPercentualComissaoFaturamento2 == null) {
            editPercentualComissaoFaturamento2 = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        return editPercentualComissaoFaturamento2;
    }

    public UnicoNumberField getEditPercentualComissaoQuitacao() {
        if (editPercentualComissaoQuitacao == null) {
            editPercentualComissaoQuitacao = new UnicoNumberField("", GerenciadorTarefas.IIiiIiiiiIIii(""));
        }
        return editPercentualComissaoQuitacao;
    }

    public UnicoNumberField getEditPercentualComissaoQuitacao2() {
        if (editPercentualComissaoQuitacao2 == null) {
            editPercentualComissaoQuitacao2 = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        return editPercentualComissaoQuitacao2;
    }
}
