/*
 * Background worker that loads the suppliers and customers panel for the product being edited and,
 * when finished, restores the cursor and hides the progress window. doInBackground runs off the
 * event thread, and done runs on the event thread after it ends.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

class ProdutoView$21
extends SwingWorker<Boolean, Void> {
    ProdutoView$21(ProdutoView produtoView, JanelaProgresso janelaProgresso) {
        this.produtoView = produtoView;
        this.janelaProgresso = janelaProgresso;
    }

    @Override
    public Boolean doInBackground() throws UnicoMensagemUsuarioException {
        // The flag is set before the load, so it stays true even if atualizarDados throws.
        this.produtoView.carregouFornecedoresClientes = true;
        FornecedoresClientesPanel fornecedoresClientesPanel = (FornecedoresClientesPanel)this.produtoView.getViewFornecedores();
        fornecedoresClientesPanel.atualizarDados(this.produtoView.getObjetoOriginal());
        return true;
    }

    @Override
    public void done() {
        try {
            // get rethrows a failure from doInBackground as ExecutionException; then the cursor
            // reset is skipped and the error is only logged.
            this.get();
            this.produtoView.setCursor(Cursor.getDefaultCursor());
        }
        catch (ExecutionException | InterruptedException exception) {
            UnicoTratamentoExcecao.logar(exception);
        }
        // 5 >> 3 evaluates to 0, so the progress window is hidden on success and on failure.
        this.janelaProgresso.setVisible(5 >> 3 != 0);
    }

    final ProdutoView produtoView;
    final JanelaProgresso janelaProgresso;
}
