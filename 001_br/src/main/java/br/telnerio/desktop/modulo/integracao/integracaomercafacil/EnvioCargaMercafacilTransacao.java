/*
 * Screen that sends product and/or operator loads to Mercafacil, each on a SwingWorker with a
 * progress window. grava reads the two checkboxes of EnvioCargaMercafacilView, rejects the case
 * where neither is selected, and starts one worker per selected load. Each worker registers this
 * screen as the load's ListenerProcesso, so progress messages emitted by the load arrive in
 * mandarMensagem and are posted to the progress window on the event thread. The progresso field is
 * shared by the worker callbacks and mandarMensagem, and it refers to the window most recently
 * created by swingWorker.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractCargaMercafacil;
import br.telnerio.commons.core.integracaomercafacil.CargaOperadorMercafacil;
import br.telnerio.commons.core.integracaomercafacil.CargaProdutoMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Classe que faz o envio da carga de produtos e operadores do Mercafacil
 */
@SuppressWarnings("serial")
public class EnvioCargaMercafacilTransacao extends JanelaTransacao<EnvioCargaMercafacilView> implements ListenerProcesso {
    /**
     * Replaced on each swingWorker call; the done callback and mandarMensagem read this field, not
     * a captured local.
     */
    JanelaProgresso progresso;

    public EnvioCargaMercafacilTransacao() {
        super(null, PainelDePrecoMain.IIiiIiiiiIIii(""));
        setFormPanel(new EnvioCargaMercafacilView());
        // (0x3 & 0x4) is 0, so this passes false and the screen stays open after grava.
        setFecharAoGravar((0x3 & 0x4) != 0);
        // (0x2 & 0x5) is 0, so this passes false; persistence of each send happens inside its
        // worker through UnicoTransacao.persistir.
        setUsarTransacaoAoGravar((0x2 & 0x5) != 0);
    }

    @Override
    protected void grava(Sessao s) throws UnicoMensagemUsuarioException {

        boolean chkProduto = getFormPanel().getChkProduto().isSelected();
        boolean chkUsuario = getFormPanel().getChkUsuario().isSelected();

        // Both boxes start selected in the view, so this error occurs only after the user clears
        // both.
        if (!chkProduto && !chkUsuario) {
            throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }

        // With both boxes selected, the product worker is started before the operator worker.
        if (chkProduto) {
            swingWorker(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), new CargaProdutoMercafacil());
        }

        if (chkUsuario) {
            swingWorker(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), new CargaOperadorMercafacil());
        }
    }

    private void swingWorker(String titulo, String mensagem, AbstractCargaMercafacil abstractCargaMercafacil) {

        // (0x5 >> 0x2) is 1, so the JanelaProgresso constructor receives true.
        progresso = new JanelaProgresso((0x5 >> 0x2) != 0);
        // 0x2 & 0x5 is 0, the Swing DO_NOTHING_ON_CLOSE value, so the close button does not
        // dismiss the window; done hides it.
        progresso.setDefaultCloseOperation(0x2 & 0x5);
        progresso.setTitle(titulo);

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws UnicoMensagemUsuarioException {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The listener is registered before enviar so that every message the load reports
                // reaches mandarMensagem.
                abstractCargaMercafacil.setListener(EnvioCargaMercafacilTransacao.this);
                // enviar runs inside UnicoTransacao.persistir on the background thread, keeping
                // the event thread free during the send.
                UnicoTransacao.persistir(() -> {
                    abstractCargaMercafacil.enviar();
                });
                return null;
            }

            @Override
            protected void done() {
                try {
                    // (0x3 >> 0x2) is 0, so the progress window is hidden before any result or
                    // error dialog is shown.
                    progresso.setVisible((0x3 >> 0x2) != 0);
                    get();
                    MensagemSistema.showMensagemInformacao(AtualizadorArquivos.IIiiIiiiiIIii(""), mensagem);
                } catch (InterruptedException | ExecutionException e) {
                    // get rethrows a failure in doInBackground wrapped in ExecutionException,
                    // which goes to the worker error handler instead of the success message.
                    UnicoTratamentoExcecao.tratarErroSwingWorker(e);
                } finally {
                    // Runs on success and failure alike, undoing the wait cursor set in
                    // doInBackground.
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        };

        // The worker is started before the window is shown; (0x4 ^ 0x5) is 1, so setVisible
        // receives true.
        worker.execute();
        progresso.setVisible((0x4 ^ 0x5) != 0);
    }

    @Override
    public void mandarMensagem(String mensagem, int valor) {
        // Loads call this from the worker thread, so the label update is queued onto the event
        // thread.
        SwingUtilities.invokeLater(() -> progresso.atualizaLabelAcao(mensagem));
    }
}
