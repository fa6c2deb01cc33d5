/*
 * Report window for the payment forecast. The constructor passes a title string and true to
 * JanelaRelatorio2. executar builds a new PrevisaoPagamentos on each run and passes it the chosen
 * output and the branches from the branch selector. The selector appears on the parameter panel
 * only when the licence is multi-branch.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.financeiro.relatorio.PrevisaoPagamentos;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * 
 * Classe UI para a previsão de pagamentos
 * 
 */
public class PrevisaoPagamentoView extends JanelaRelatorio2 {
    public static final long serialVersionUID = -7384558376806316984L;

    private UnicoEscolhaEmpresaFilial cbxFilial;

    public PrevisaoPagamentoView() {
        super(null, GerenciadorTarefas.IIiiIiiiiIIii(""), true); //$NON-NLS-1$
    }

    /**
     * Creates the branch selector on first use and returns it afterwards, so the panel and
     * executar share one instance.
     */
    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    /**
     * Calls getCbxFilial() even when the panel never showed the selector in a single-branch
     * licence, so the selector is created on demand and its getFiliais() result is passed on.
     */
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {

        PrevisaoPagamentos previsao = new PrevisaoPagamentos();

        return previsao.getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais());

    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel formPanel = new UnicoFormPanel();

        // Without a multi-branch licence, the panel is returned empty, and the report runs with no
        // visible parameters.
        if (LicencaManager.getInstance().isMultiFilial()) {
            UnicoForm form = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")); //$NON-NLS-1$
            form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), null, //$NON-NLS-1$
                    getCbxFilial(), 0, true);
            formPanel.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), form, //$NON-NLS-1$
                    true);
        }

        return formPanel;
    }

}
