/*
 * Report window for the receipt forecast, matching the payment forecast view in structure. The
 * constructor gives JanelaRelatorio2 a title string and true. executar creates a new
 * PrevisaoRecebimentos for each run, passing the selected output and the branch selector's
 * getFiliais() result. The parameter panel shows that selector only under a multi-branch licence.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.financeiro.relatorio.PrevisaoRecebimentos;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

/**
 * 
 * Classe UI para a previsão de recebimentos
 * 
 */
public class PrevisaoRecebimentoView extends JanelaRelatorio2 {
    public static final long serialVersionUID = -3984289879473358858L;

    private UnicoEscolhaEmpresaFilial cbxFilial;

    public PrevisaoRecebimentoView() {
        super(null, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), true); //$NON-NLS-1$
    }

    /**
     * The selector is created on first call and then reused, so the form and executar read the
     * same selection.
     */
    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    /**
     * A fresh PrevisaoRecebimentos is built on every run, so no report state carries over between
     * executions. The selector is created here if the panel never created it.
     */
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {

        PrevisaoRecebimentos previsao = new PrevisaoRecebimentos();

        return previsao.getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais());

    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel formPanel = new UnicoFormPanel();

        // The branch form is added only for multi-branch licences; otherwise the panel stays empty
        // and executar still reads the unseen selector.
        if (LicencaManager.getInstance().isMultiFilial()) {
            UnicoForm form = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii("")); //$NON-NLS-1$
            form.addFormComponente(
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null, //$NON-NLS-1$
                    getCbxFilial(), 0, true);
            formPanel.add(UnicoFormItem.IIiiIiiiiIIii(""), form, //$NON-NLS-1$
                    true);
        }

        return formPanel;
    }
}
