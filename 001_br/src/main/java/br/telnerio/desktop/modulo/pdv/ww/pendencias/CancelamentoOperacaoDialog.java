/*
 * Confirmation dialog for cancelling an operation. It shows a view bound to the given operation
 * and refuses OK while the history text is blank. A caller that reads getHistorico after
 * confirmation therefore gets non-blank text.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.pdv.ww.ConfirmaCancelamentoOperacaoView;
import br.telnerio.desktop.util.ProcessoManager;

import javax.swing.JPanel;

public class CancelamentoOperacaoDialog extends UnicoDialog {

    private static final long serialVersionUID = 1L;

    private ConfirmaCancelamentoOperacaoView panel;

    public CancelamentoOperacaoDialog(Operacao operacao) {
        super(ProcessoManager.IIiiIiiiiIIii(""), false); //$NON-NLS-1$
        // getPanel creates the view on demand, so the operation can be set here whether or not
        // criarContentPanel has already run.
        this.getPanel().setOperacao(operacao);
    }

    @Override
    protected JPanel criarContentPanel() {
        return this.getPanel();
    }

    private ConfirmaCancelamentoOperacaoView getPanel() {
        if (this.panel == null) {
            this.panel = new ConfirmaCancelamentoOperacaoView();
        }
        return this.panel;
    }

    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        // Null, empty or whitespace-only text throws a user message exception before super.acaoOk
        // is reached, so the base OK handling is skipped.
        if (Util.stringNullOrEmptyOrOnlySpace(this.getPanel().getTextHistorico().getText())) {
            throw new UnicoMensagemUsuarioException(ComprovanteVasilhame.IIiiIiiiiIIii(""),//$NON-NLS-1$
                                                    ProcessoManager.IIiiIiiiiIIii(""));//$NON-NLS-1$
        }
        super.acaoOk();
    }


    /**
     * Returns the raw text, including any leading or trailing spaces.
     */
    public String getHistorico() {
        return this.getPanel().getTextHistorico().getText();
    }

}
