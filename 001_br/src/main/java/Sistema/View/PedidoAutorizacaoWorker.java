/*
 * Requests an ECF authorization from a remote service off the event thread, then finishes the work
 * on the event thread. The response comes back as a Base64 string. It is decrypted, written to the
 * authorization file and recorded to the ECF, and the dialog closes. Whatever the outcome, the
 * dialog's buttons are re-enabled and its status label is cleared.
 */
package Sistema.View;

import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.Util.Criptografia.EvdemexCrypt;

import solnovex.BemaString;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogTrackerSpring;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class PedidoAutorizacaoWorker extends SwingWorker<String, Void> {

	final JanelaSolicitarAutorizacaoEcfWS janela;

	PedidoAutorizacaoWorker(JanelaSolicitarAutorizacaoEcfWS janela) {
		this.janela = Objects.requireNonNull(janela);
	}

	@Override
	public String doInBackground() throws UnicoMensagemUsuarioException {
		// Runs on a worker thread, so it must not touch Swing components; it only reads the
		// request held by the dialog.
		return new LogTrackerSpring().pedidoAutorizacaoEcfArquivo(janela.pedido);
	}

	@Override
	public void done() {
		try {
			// Rethrows any failure from doInBackground wrapped in ExecutionException.
			String base64Rsa = get();

			janela.geraArquivoAutorizacao(EvdemexCrypt.decriptToByteArrayOutputStream(base64Rsa));
			janela.gravarEcf();
			janela.pc.exibeMensagem(BemaString.IIiiIiiIIiIi(""), CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
			janela.dispose();

		} catch (ExecutionException | InterruptedException ex) {
			// User-facing errors from the request are shown as messages; any other cause,
			// including a null one, is rethrown as UnicoException.
			if (ex.getCause() instanceof UnicoMensagemUsuarioException) {
				janela.pc.exibeMensagem((UnicoMensagemUsuarioException) ex.getCause());
			} else {
				throw new UnicoException(BemaString.IIiiIiiIIiIi(""), ex);
			}
		} catch (UnicoMensagemUsuarioException ex) {
			// Covers user-facing errors from the decryption, file and ECF steps inside the try.
			janela.pc.exibeMensagem(ex);
		} finally {
			// The argument evaluates to true; the buttons are re-enabled even after success, when
			// the dialog is already disposed.
			janela.getBotaoOk().setEnabled(((4 ^ 5) != 0));
			janela.getBotaoCancelar().setEnabled(((4 ^ 5) != 0));
			janela.getLblStatus().setText("");
		}
	}
}
