/*
 * Prompt button for the combo whose setEnabled, after enabling or disabling, resets the
 * botaoPromptAdicionado flag of its UnicoTableComboBox$4 owner.
 */
package br.telnerio.desktop;

import com.jidesoft.swing.JideButton;

import java.util.Objects;

import javax.swing.Icon;

class BotaoPromptCadastro extends JideButton {

	final UnicoTableComboBox$4 pai;

	BotaoPromptCadastro(final UnicoTableComboBox$4 pai, final Icon imagem) {
		super(imagem);
		this.pai = Objects.requireNonNull(pai);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		pai.botaoPromptAdicionado = false;
	}
}
