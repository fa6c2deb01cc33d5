/*
 * Listens to the prompt window opened by chamaTrabalharCom: activation records the combo as the
 * parent window's last focused component, and closing reloads the tree, selects the returned value
 * and notifies the prompt-selection listener.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

class UnicoTreeCombobox$7 extends DocumentComponentAdapter {
	final Janela janelaPai;
	final Janela janelaTrabalharCom;
	final UnicoTreeCombobox combobox;

	UnicoTreeCombobox$7(UnicoTreeCombobox combobox, Janela janela, Janela janela1) {
		super();
		janelaPai = janela;
		janelaTrabalharCom = janela1;
		this.combobox = combobox;
	}

	@Override
	public void documentComponentActivated(DocumentComponentEvent dce) {
		if (janelaPai != null) {
			janelaPai.setUltimoComponenteComFoco(combobox);
		}
	}

	@Override
	public void documentComponentClosed(DocumentComponentEvent dce) {
		// Read before atualizaDados so the listener gets the value selected before the prompt.
		Object valorAntesPrompt = combobox.getValor();
		combobox.atualizaDados();

		Object valorRetornoPrompt = janelaTrabalharCom.getValorRetornoPrompt();
		// A null return keeps the selection that the reload restored.
		if (valorRetornoPrompt != null) {
			combobox.setValor(valorRetornoPrompt);
			UtilDesktop.setFocoNoComponente(combobox);
		}
		if (combobox.acaoSelecaoPromptListener != null) {
			combobox.acaoSelecaoPromptListener.aposSelecaoPrompt(valorAntesPrompt, valorRetornoPrompt);
		}
	}
}
