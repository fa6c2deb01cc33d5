/*
 * Runs a supplied routine on a SwingWorker background thread while the BlocoXTransacao window
 * shows a wait cursor. On completion it hides the window's progress window, shows a message on
 * success or passes the failure to the shared error handler, optionally re-runs the search on the
 * window's BlocoXView, and restores the default cursor.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.Cursor;
import java.util.Objects;

import javax.swing.SwingWorker;

class BlocoXTransacaoWorker extends SwingWorker<Boolean, Void> {

	final UnicoConsumerInterface rotina;

	final boolean atualizarTable;

	final BlocoXTransacao bloco;

	BlocoXTransacaoWorker(BlocoXTransacao b, UnicoConsumerInterface r, boolean atualizar) {
		rotina = r;
		atualizarTable = atualizar;
		// Only the window is null-checked here; a null routine fails later, when doInBackground
		// calls it.
		Objects.requireNonNull(b);
		bloco = b;
	}

	@Override
	protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
		bloco.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		rotina.consumir();
		return true;
	}

	@Override
	protected void done() {
		try {
			bloco.janelaProgresso.setVisible(false);
			// get() rethrows any exception thrown by rotina, so the attention message is shown
			// only after the routine has returned normally.
			this.get();
			MensagemSistema.showMensagemAtencao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), GerenciadorBackup
					.IIiiIiiiiIIii(""));
		} catch (Throwable e) {
			UnicoTratamentoExcecao.tratarErroSwingWorker(e);
		} finally {
			// Runs after both success and failure; the cast requires the window's form panel to be
			// a BlocoXView.
			if (atualizarTable) {
				((BlocoXView) bloco.getFormPanel()).pesquisar();
			}
			bloco.setCursor(Cursor.getDefaultCursor());
		}
	}
}
