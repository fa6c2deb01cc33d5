/*
 * Runs a report window's form validation, printing and preference saving on a Swing background
 * thread, then in done() turns a user-message failure into an on-screen error, wraps any other
 * failure in UnicoException, and always closes the window's progress dialog.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class ExecucaoImpressao extends SwingWorker<Boolean, Void> {

	final JanelaRelatorio<?> janela;

	ExecucaoImpressao(JanelaRelatorio<?> janela) {
		super();
		this.janela = Objects.requireNonNull(janela);
	}

	@Override
	protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
		this.janela.getFormPanel().validaForm();
		this.janela.imprimir();
		this.janela.gravarPreferencias();
		return true;
	}

	@Override
	protected void done() {
		try {
			get();
		} catch (InterruptedException | ExecutionException e) {
			// get() wraps whatever doInBackground threw in an ExecutionException, so the cause is
			// inspected; an InterruptedException has no such cause and goes to the generic branch.
			if (e.getCause() instanceof UnicoMensagemUsuarioException) {
				UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
			} else {
				throw new UnicoException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), e);
			}
		} finally {
			// Runs on success and on failure, closing the progress window that verificaImprimir
			// showed after starting this worker.
			janela.getJanelaProgresso().dispose();
		}
	}

}
