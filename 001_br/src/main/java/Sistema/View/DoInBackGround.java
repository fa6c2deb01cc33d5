/*
 * Runs a routine on a SwingWorker while a DoInBackgroundView shows a message, then reports whether
 * the routine succeeded. Each executar logs the message, starts the worker, shows the view and
 * returns executou. done() sets executou, passes failures to TrataExceptionSwingWorker, restores
 * focus and hides the view. The returned value reflects the routine only if view.setVisible(true)
 * blocks until done() hides the view.
 */
package Sistema.View;

import Sistema.Control.PdvControl;
import Sistema.RN.TrataExceptionSwingWorker;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.commons.core.sistema.UnicoConsumerRetInterface;
import br.telnerio.commons.core.util.Log;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class DoInBackGround {
	final PdvControl pc;
	DoInBackgroundView view;
	private String mensagem;
	Boolean executou;

	public DoInBackGround(String mensagem){
		 pc = PdvControl.getPdvControl();
		 this.mensagem = mensagem;
	}
	
	public boolean executar(UnicoConsumerInterface rotina) {
		// Reset on each call, so a failed run returns false.
		executou = false;
		pc.getLog().escreve(Log.INFO, mensagem);
		view = new DoInBackgroundView(false, mensagem);
		new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws UnicoMensagemUsuarioException {
				rotina.consumir();
				return null;
			}
		
			@Override
			protected void done() {
				try {
					get();
					executou = true;
				} catch(InterruptedException | ExecutionException e) {
					new TrataExceptionSwingWorker().tratar(e);
				} finally {
					pc.retomaFoco();
					view.setVisible(false);
				}
			}
		}.execute();
		view.setVisible(true);
		return executou;
	}
	/**
	 * Utilizado para executar rotina com retorno booleano
	 */
	public boolean executar(UnicoConsumerRetInterface<Boolean> rotina) {
		executou = false;
		pc.getLog().escreve(Log.INFO, mensagem);
		view = new DoInBackgroundView(false, mensagem);
		new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws UnicoMensagemUsuarioException {
				return rotina.consumir();
			}
		
			@Override
			protected void done() {
				try {
					// The routine's own Boolean becomes the result.
					executou = (Boolean) get();
				} catch(InterruptedException | ExecutionException e) {
					new TrataExceptionSwingWorker().tratar(e);
				} finally {
					pc.retomaFoco();
					view.setVisible(false);
				}
			}
		}.execute();
		view.setVisible(true);
		return executou;
	}
	
	/**
	 * Decodifica um texto usando como chave o nome do metodo e da classe que chamou este metodo.
	 */
	public static String decodificar(Object textoCodificado) {
		// posicao 1 da pilha: o chamador deste metodo
		StackTraceElement trace = new LinkageError().getStackTrace()[1];
		String classTrace = trace.getClassName();
		String methodTrace = trace.getMethodName();
		
		// Key is the caller's method name followed by its class name, so the output depends on who
		// calls. Text is read from its end. Each key character is XORed into two text characters,
		// with 58 and 95 alternating, and the key wraps back to its last character.
		String chave = (new StringBuffer(classTrace).insert(0, methodTrace).toString());
		int	iter = chave.length() - 1;
		
		String texto = (String) textoCodificado;
		char[] textoSaida = new char[texto.length()]; 
		int posChave = iter, posTexto = textoSaida.length - 1;
		while(posTexto >= 0) {
			textoSaida[posTexto] = (char) (58 ^ (texto.charAt(posTexto) ^ chave.charAt(posChave)));
			posTexto--;
			if(posTexto < 0)
				break;
			textoSaida[posTexto] = (char) (95 ^ (texto.charAt(posTexto) ^ chave.charAt(posChave)));
			posTexto--;
			posChave--;

			if(posChave < 0) {
				posChave = iter;
			}
		}
		return new String(textoSaida);
	}

	/**
	 * Returns its argument cast to String, unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
