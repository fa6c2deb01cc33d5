/*
 * Runs the CBS assessment routine on a SwingWorker background thread and collects its failure
 * messages into a list owned by the caller. When the work finishes, done adds the returned
 * messages, or the exception's message, to that list. It then closes the progress window and
 * refreshes the view. The caller can read the list only after the refresh.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ApuracaoCbsSolicitacaoRN;
import br.telnerio.desktop.util.JanelaProgresso;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.slf4j.LoggerFactory;

class ExecutarRotinaApuracaoWorker extends SwingWorker<List<String>, Void> {

    final ListenerProgresso progresso;
    final List falhas;
    final JanelaProgresso janela;
    final ConciliacaoApuracaoCbsView view;

    /**
     * Only the view is checked for null here; a null falhas or janela surfaces later in done.
     */
    ExecutarRotinaApuracaoWorker(ConciliacaoApuracaoCbsView view, ListenerProgresso progresso, List falhas, JanelaProgresso janela) {
        super();
        this.view = Objects.requireNonNull(view);
        this.progresso = progresso;
        this.falhas = falhas;
        this.janela = janela;
    }

    @Override
    protected List<String> doInBackground() {
        return ApuracaoCbsSolicitacaoRN.getInstance().executarRotina(
                Contexto.getInstance().getSessao(),
                LoggerFactory.getLogger(ConciliacaoApuracaoCbsView.class), progresso);
    }

    @Override
    protected void done() {
        // done runs on the event thread; get returns the routine's result or rethrows its failure,
        // and the cause's message is preferred when one exists.
        try {
            falhas.addAll(get());
        } catch (InterruptedException | ExecutionException e) {
            falhas.add(e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
        }
        // The window closes and the view refreshes on both the success and the failure path.
        janela.fechar();
        view.filtrar(true);
    }
}
