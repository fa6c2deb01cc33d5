/*
 * Runs a synchronization in a SwingWorker off the event thread, then reports success or the error
 * and hides the progress window.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;

import java.util.Objects;

import javax.swing.SwingWorker;

import evlarix.integracao.abrahao.sincronizacao.SincronizadorAbrahao;

class ProdutoWW$7 extends SwingWorker<Void, Void> {

    final SincronizadorAbrahao sincronizador;
    final JanelaProgresso barraProgresso;

    /**
     * The ProdutoWW instance is only checked for null and is not kept.
     */
    ProdutoWW$7(ProdutoWW produtoWW, SincronizadorAbrahao sincronizador, JanelaProgresso barraProgresso) {
        this.sincronizador = sincronizador;
        this.barraProgresso = barraProgresso;
        Objects.requireNonNull(produtoWW);
    }

    @Override
    protected Void doInBackground() {
        sincronizador.sincronizar();
        return null;
    }

    /**
     * Runs on the event thread after doInBackground; get() rethrows a failure from sincronizar
     * wrapped in an ExecutionException, whose cause carries the message shown.
     */
    @Override
    protected void done() {
        try {
            get();
            MensagemSistema.showMensagemInformacao(SpoolerApp.decifrarTexto(""), FilaSMSUtil.decifrarTexto(""));
        } catch (Throwable e) {

            LogSistema.escreveErroFatal(e);
            if (e.getCause() != null) {
                MensagemSistema.showMensagemAtencao(null, e.getCause().getLocalizedMessage());
            } else {
                MensagemSistema.showMensagemAtencao(null, e.getLocalizedMessage());
            }

        } finally {
            // Evaluates to false, so the progress window is hidden whether the sync succeeded or
            // failed.
            barraProgresso.setVisible(true ^ true);
        }
    }
}
