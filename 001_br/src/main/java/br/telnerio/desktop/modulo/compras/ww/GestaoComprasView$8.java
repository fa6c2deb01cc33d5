/*
 * Runs the purchase analysis off the event thread. It builds a new AnaliseComprasRN and processes
 * data with the session, the current filter and the progress listener. It then loads the products
 * into the product table, clears the branch table when isPossuiFiliais is set, and selects tab 3.
 * Failures are handled inside doInBackground, so it returns true, and done hides the progress
 * window.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.compras.AnaliseComprasListener;
import br.telnerio.commons.modulo.compras.regranegocio.AnaliseComprasRN;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;

import javax.swing.SwingWorker;

class GestaoComprasView$8 extends SwingWorker<Boolean, Void>
{
    final AnaliseComprasListener listener;
    final JanelaProgresso progresso;
    final GestaoComprasView view;
    
    GestaoComprasView$8(final GestaoComprasView view, final AnaliseComprasListener listener, final JanelaProgresso progresso) {
        super();
        this.listener = listener;
        this.progresso = progresso;
        this.view = view;
    }
    
    @Override
    protected Boolean doInBackground() {
        // The result says whether this call started the fetch size, and only then does the finally
        // block end it.
        final boolean fetchSizeUtilizado = ConnectionSql.iniciarFetchSize();
        try {
            // Predefined cursor 3 is Cursor.WAIT_CURSOR. It is reset on success and again in
            // finally.
            this.view.setCursor(Cursor.getPredefinedCursor(3));
            this.view.analiseComprasRN = new AnaliseComprasRN();
            this.view.analiseComprasRN.processaDados(Contexto.getInstance().getSessao(), this.view.getFiltro(this.view.getOrigemBuscaDados()), this.listener);
            this.view.getTableProdutos().setFonteDados(this.view.analiseComprasRN.getListaProdutos());
            this.view.getTableProdutos().fireTableDataChanged();
            this.view.configuraFiltroProdutos();
            if (this.view.isPossuiFiliais) {
                this.view.getTableProdutosFiliais().setFonteDados(null);
                this.view.getTableProdutosFiliais().fireTableDataChanged();
            }
            this.view.getTabbedPaneGeral().setSelectedIndex(3);
            this.view.setCursor(Cursor.getDefaultCursor());
        }
        catch (UnicoMensagemUsuarioException e) {
            // For one specific error code, a non-empty product table is cleared so results from an
            // earlier run do not remain.
            if (TecladoVirtualUnicoManager.IIiiIiiiiIIii("").equals(e.getCodigoErro()) && this.view.getTableProdutos().getFonteDados().size() > 0) {
                this.view.getTableProdutos().limpar();
            }
            UnicoTratamentoExcecao.tratarErro(e);
        }
        catch (Throwable t) {
            // Any other failure is only logged, and the method still returns true.
            UnicoTratamentoExcecao.logar(t);
        }
        finally {
            this.view.setCursor(Cursor.getDefaultCursor());
            if (fetchSizeUtilizado) {
                ConnectionSql.finalizarFetchSize();
            }
        }
        ConnectionSql.habilitarTesteConexao();
        return true;
    }
    
    @Override
    protected void done() {
        ConnectionSql.habilitarTesteConexao();
        this.progresso.setVisible(false);
    }
}
