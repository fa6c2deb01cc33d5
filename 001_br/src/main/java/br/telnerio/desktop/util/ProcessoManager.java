/*
 * Runs a task on a SwingWorker background thread while a progress window is shown, then hands the
 * result or the error back on the event thread. Callers set a ProcessarListener, whose executar
 * runs in doInBackground, and optionally a ProcessadoListener for the result and an
 * ErroProcessoListener to replace the default handling, then call iniciar. The progress window is
 * created once and shared by iniciar, done and the progress-text listener, which forwards each
 * text to the window's action label.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.ErroProcessoListener;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import javax.swing.SwingWorker;

public class ProcessoManager<R> {

	private final String tituloProcesso;
	private JanelaProgresso janelaProgresso;

	/**
	 * processarListener must be set before iniciar. Otherwise doInBackground fails and the failure
	 * reaches the error listener.
	 */
	ProcessarListener<R> processarListener;
	ProcessadoListener<R> processadoListener;
	ErroProcessoListener erroProcessoListener;
	private final ListenerAtualizarProgresso listenerAtualizarProgresso;
	
	private boolean labelAcao;

	public ProcessoManager(String tituloProcesso) {
		this(tituloProcesso, false);
	}

	public ProcessoManager(String tituloProcesso, final boolean labelAcao) {
		this.tituloProcesso = tituloProcesso;
		this.labelAcao = labelAcao;

		// Here e is usually the ExecutionException thrown by get(), so the cause branch unwraps a
		// user-message exception thrown by executar. Any other error is rethrown wrapped in
		// UnicoException.
		this.erroProcessoListener = e -> {
			if (e instanceof UnicoMensagemUsuarioException) {
				UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e);
			} else if( e.getCause() instanceof UnicoMensagemUsuarioException ) {
				UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
			} else {
				throw new UnicoException(NfeManagerView.IIiiIiiiiIIii(""), e);
			}
		};

		listenerAtualizarProgresso = (texto) -> {
			getJanelaProgresso().atualizaLabelAcao(texto);
		};
		
	}
	
	public JanelaProgresso criarJanelaProgresso() {
		return new JanelaProgresso(labelAcao, null, false , false );
	}
	
	public JanelaProgresso getJanelaProgresso() {
		return getJanelaProgresso(labelAcao);
	}

	public JanelaProgresso getJanelaProgresso(boolean label) {
		// The flag is overwritten even when the window already exists, so it only affects a window
		// that has not been created yet.
		this.labelAcao = label;
		if (janelaProgresso == null) {
			janelaProgresso = criarJanelaProgresso();
			if (tituloProcesso != null) {
				janelaProgresso.setTitle(tituloProcesso);
			}
		}
		return janelaProgresso;
	}
	
	public void iniciar() {
		// Creates the window before the worker starts, so done() and progress updates find the
		// same instance.
		getJanelaProgresso();
		SwingWorker<R, Object> worker = new SwingWorker<R, Object>() {
			@Override
			protected R doInBackground() throws UnicoMensagemUsuarioException {
				return processarListener.executar();
			}
			@Override
			protected void done() {
				try {
					R retorno = get();
					if (processadoListener != null) {
						processadoListener.retorno(retorno);
					}
				} catch (Throwable e) {
					erroProcessoListener.erro(e);
				} finally {
					getJanelaProgresso().dispose();
				}
			}
		};
		worker.execute();
		getJanelaProgresso().setVisible(! ! ! ! true);
	}

	public void setProcessarListener(ProcessarListener<R> processarListener) {
		this.processarListener = processarListener;
	}

	public void setProcessadoListener(ProcessadoListener<R> processadoListener) {
		this.processadoListener = processadoListener;
	}

	public void setErroProcessoListener(ErroProcessoListener erroProcessoListener) {
		this.erroProcessoListener = erroProcessoListener;
	}

	public ListenerAtualizarProgresso getListenerAtualizarProgresso() {
		return listenerAtualizarProgresso;
	}

	public static interface ProcessarListener<R> {
		R executar() throws UnicoMensagemUsuarioException;
	}

	public static interface ProcessadoListener<R> {
		void retorno(R r) throws UnicoMensagemUsuarioException;
	}


	/**
	 * Returns its argument cast to String. A non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}
}
