/*
 * Runs a task on a SwingWorker while a DoInBackgroundView built from the stored message and cancel
 * flag is on screen, then hands back the result or an error flag. executar starts the worker,
 * shows the view and blocks on worker.get(). The worker's done() hides and disposes the view.
 * Failures go to TrataExceptionSwingWorker, and focus is returned to the PDV in every case. Read
 * the getters only after executar has returned.
 */
package Sistema.View;

import Sistema.Control.PdvControl;
import Sistema.RN.TrataExceptionSwingWorker;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class DoInBackgroundEnhanced<E> {

	private PdvControl pc;
	private DoInBackgroundView view;
	private boolean cancelavel;
	private String mensagem;
	private boolean erro;
	private E retorno;

	public DoInBackgroundEnhanced(String mensagem) {
		this(mensagem, false);
	}

	public DoInBackgroundEnhanced(String mensagem, boolean cancelavel) {
		pc = PdvControl.getPdvControl();
		this.mensagem = mensagem;
		this.cancelavel = cancelavel;
	}

	/**
	 * Returns this so the result can be read in a chain, for example
	 * executar(task).getRetornoOrDefault(x). The flag is reset on each run, but retorno is not, so
	 * after a failed run it still holds the previous run's value, or null.
	 */
	public DoInBackgroundEnhanced<E> executar(DoInBackgroundEnhancedInterface<E> runnable) {
		erro = false;
		view = new DoInBackgroundView(cancelavel, mensagem);

		SwingWorker<E, Object> worker = new SwingWorker<E, Object>() {
			@Override
			protected E doInBackground() throws UnicoMensagemUsuarioException {
				return runnable.runToTheHills(view);
			}

			@Override
			protected void done() {
				view.setVisible(false);
				view.dispose();
			}
		};
		worker.execute();
		view.setVisible(true);

		try {
			// get() blocks the calling thread until doInBackground finishes. An exception thrown
			// by the task arrives here wrapped in ExecutionException.
			retorno = worker.get();
		} catch (InterruptedException | ExecutionException ex) {
			erro = true;
			new TrataExceptionSwingWorker().tratar(ex);
		} finally {
			pc.retomaFoco();
		}
		return this;
	}

	public E getRetornoOrDefault(E defaultE) {
		return erro ? defaultE : retorno;
	}

	public E getRetorno() {
		return retorno;
	}

	public boolean isErro() {
		return erro;
	}

	/**
	 * The view only exists after executar, so calling this earlier throws NullPointerException.
	 */
	public boolean isCancelado() {
		return view.isCancelado();
	}

	// Decodes a string using the caller's method and class name as the key
	public static String IIiiIiiIIiIi(Object cifrado) {
		// Frame 1 of a fresh stack trace is the method that called this one. The key therefore
		// changes if the call moves to another method or class.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		String texto = (String) cifrado;
		int tamanho = texto.length();
		char[] decifrado = new char[tamanho];
		int mascaraPar = 114;
		int mascaraImpar = 90;
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;
		// Walks the text from its last character backwards two at a time. Both characters XOR the
		// same key character, the later one with mask 90 and the earlier one with 114. The key
		// index then steps back one and wraps to its end.
		while (indice >= 0) {
			decifrado[indice] = (char) (mascaraImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			if (indice < 0) {
				break;
			}
			decifrado[indice] = (char) (mascaraPar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(decifrado);
	}

	public static String decode(Object texto) {
		return (String) texto;
	}
}
