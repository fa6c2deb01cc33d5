/*
 * Listener on the prompt window opened by chamaTrabalharCom. When that window closes, it refreshes
 * the combo's rows, applies the value the window returned, and passes the previous and returned
 * values to the combo's AcaoSelecaoPromptListener. When the window is activated, it records the
 * combo as the parent window's last focused component.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.util.Objects;

class JanelaPromptListener extends DocumentComponentAdapter {
	final JanelaTrabalharCom janelaTrabalharCom;
	final Janela janelaPai;
	final UnicoTableComboBox comboBox;

	JanelaPromptListener(final UnicoTableComboBox comboBox,
			final JanelaTrabalharCom janelaTrabalharCom, final Janela janelaPai) {
		super();
		this.comboBox = Objects.requireNonNull(comboBox);
		this.janelaTrabalharCom = janelaTrabalharCom;
		this.janelaPai = janelaPai;
	}

	@Override
	public void documentComponentClosed(final DocumentComponentEvent documentComponentEvent) {

		final Object valorAnterior = comboBox.getValor();

		// Reloading before setValor lets a row created in the prompt window be found.
		comboBox.atualizaCombo();

		final Object valorRetornoPrompt = janelaTrabalharCom.getValorRetornoPrompt();

		if (valorRetornoPrompt != null) {
			comboBox.setValor(valorRetornoPrompt);
			// Set after setValor, because setValor resets this flag to false.
			comboBox.valorRetornadoDePrompt = true;
		}

		if (comboBox.acaoSelecaoPromptListener != null) {
			comboBox.acaoSelecaoPromptListener.aposSelecaoPrompt(valorAnterior, valorRetornoPrompt);
		}

	}

	@Override
	public void documentComponentActivated(final DocumentComponentEvent documentComponentEvent) {
		janelaPai.setUltimoComponenteComFoco(comboBox);
	}
}
