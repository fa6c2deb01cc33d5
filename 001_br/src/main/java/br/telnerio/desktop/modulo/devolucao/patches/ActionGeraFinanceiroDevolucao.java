/*
 * Action listener that generates financial entries for returns in the background while a progress
 * window is shown. A SwingWorker runs GeraFinanceiroDevolucao.geraFinanceiro with the current
 * session and the progress window. Its done method runs on the event thread, shows a message on
 * success or routes the failure, then hides the window. The class also holds a two-constant XOR
 * routine and two methods that only cast their argument to String.
 */
package br.telnerio.desktop.modulo.devolucao.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.view.ImplantarHashPafNfce;

public class ActionGeraFinanceiroDevolucao implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {

		final JanelaProgresso progresso = new JanelaProgresso();
		progresso.setTitle(MainPvDav.decodeString(""));

		new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
				GeraFinanceiroDevolucao.getInstance().geraFinanceiro(Contexto.getInstance().getSessao(), progresso);
				return true;
			}

			@Override
			protected void done() {

				try {
					// get rethrows a failure of doInBackground wrapped in ExecutionException, so a
					// UnicoMensagemUsuarioException is unwrapped from getCause for the standard
					// handler. Any other failure, such as an interrupt, is rethrown as
					// UnicoException.
					if (get()) {
						MensagemSistema.showMensagemAtencao(ImplantarHashPafNfce.decodeString(""),
								LogCampoTab.decodeString(""));
					}
				} catch (InterruptedException | ExecutionException e1) {

					if (e1.getCause() instanceof UnicoMensagemUsuarioException) {
						UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e1.getCause());
					} else {
						throw new UnicoException(ImplantarHashPafNfce.decodeString(""), e1);
					}
				}

				progresso.setVisible(false);
			}

		}.execute();

		// The worker is started before the window is shown. If the window is modal and setVisible
		// blocks, the work still runs, and done can hide the window.
		progresso.setVisible(true);
	}

	/**
	 * Decodes a masked string, XOR-ing its characters with two alternating keys.
	 */
	public static String decodeString(Object encoded) {
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int index = length - 1;
		// Walking back from the last character, characters alternate between XOR with 55 and XOR
		// with 101. For a length of 3, positions 2 and 0 use 55 and position 1 uses 101.
		while (index >= 0) {
			chars[index] = (char) (text.charAt(index) ^ 55);
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (text.charAt(index) ^ 101);
			index--;
		}
		return new String(chars);
	}


	/**
	 * Returns the argument cast to String, as decodificar does, so a non-String argument throws
	 * ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
