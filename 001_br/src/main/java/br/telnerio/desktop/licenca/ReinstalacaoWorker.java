/*
 * Runs license reinstallation for the CNPJ typed into InserirChave on a background thread, then
 * reports any failure on the Swing event thread. done() calls get() so that exceptions from
 * doInBackground surface. ExecutionException goes to the handler unchanged, and any other
 * throwable is wrapped first. The reinstallation window is disposed only when a failure is caught.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.pdv.patches.ActioinRecalculaTotalItemCupomZerado;
import br.telnerio.desktop.util.RecursoExternoUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Worker que reinstala as licenças pelo CNPJ informado.
 */
class ReinstalacaoWorker extends SwingWorker<Boolean, Void> {

    final JanelaReinstalacao janelaReinstalacao;
    final InserirChave inserirChave;

    ReinstalacaoWorker(final InserirChave inserirChave, final JanelaReinstalacao janelaReinstalacao) {
        this.inserirChave = inserirChave;
        this.janelaReinstalacao = janelaReinstalacao;
    }

    @Override
    protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
        // Reads the CNPJ value from the InserirChave field at the moment the background task runs.
        this.janelaReinstalacao.reinstalarLicencas(this.inserirChave.getTxtCNPJ().getValorString());
        // The result is always true, so failure reaches done() only as an exception.
        return true;
    }

    @Override
    protected void done() {
        try {
            // get() rethrows a failure from doInBackground wrapped in ExecutionException.
            this.get();
        } catch (Throwable e) {
            if (e instanceof ExecutionException) {
                UnicoTratamentoExcecao.tratarErro((ExecutionException) e);
            } else {
                // Throwables other than ExecutionException are wrapped in a user-message exception
                // built from two fetched strings.
                UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(ActioinRecalculaTotalItemCupomZerado.IIiiIiiiiIIii(""), RecursoExternoUtil.IIiiIiiiiIIii(""), e));
            }
            // Reached only on failure; after a success the window stays open.
            this.janelaReinstalacao.dispose();
        }
    }
}
