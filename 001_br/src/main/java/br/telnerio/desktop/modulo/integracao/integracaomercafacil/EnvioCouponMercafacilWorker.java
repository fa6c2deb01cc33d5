/*
 * SwingWorker that runs a UnicoConsumerInterface routine off the event thread for
 * EnvioCouponMercafacilTransacao and reports the outcome. doInBackground sets the wait cursor on
 * the transacao and calls consumir. done hides the transacao's progresso window, shows a success
 * message or passes the failure to the error handler, and always restores the cursor.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class EnvioCouponMercafacilWorker extends SwingWorker<Void, Void> {

    final UnicoConsumerInterface rotina;
    final EnvioCouponMercafacilTransacao transacao;

    EnvioCouponMercafacilWorker(EnvioCouponMercafacilTransacao transacao, UnicoConsumerInterface uci) {
        super();
        this.rotina = uci;
        // Only transacao is null-checked, since both callbacks dereference it; rotina is stored as
        // given.
        this.transacao = Objects.requireNonNull(transacao);
    }

    @Override
    protected Void doInBackground() throws UnicoMensagemUsuarioException {
        transacao.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        rotina.consumir();
        return null;
    }

    @Override
    protected void done() {
        try {
            // (5 >> 0x3) is 0, so the progress window is hidden before the result dialog; the
            // transacao's progresso field must already be set by then.
            transacao.progresso.setVisible((5 >> 0x3) != 0);
            get();
            MensagemSistema.showMensagemInformacao(FormUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
        } catch (InterruptedException | ExecutionException e) {
            // A failure in consumir reaches here wrapped in ExecutionException by get.
            UnicoTratamentoExcecao.tratarErroSwingWorker(e);
        } finally {
            // Restores the cursor whether consumir succeeded or failed.
            transacao.setCursor(Cursor.getDefaultCursor());
        }
    }

}
