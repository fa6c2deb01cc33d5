/*
 * Copies the selection of the observation text area to the clipboard through limparECopiarTexto,
 * falling back to the full text when nothing is selected.
 */
package br.telnerio.desktop.domain.ww;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

class CopiarSelecaoAction extends AbstractAction {

	final JanelaProdutoObservacoes observacoes;

	CopiarSelecaoAction(JanelaProdutoObservacoes observacoes) {
		Objects.requireNonNull(observacoes);
		this.observacoes = observacoes;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String texto = null;
		// This reads the field directly; getTxtObs assigns it before it registers this action. A
		// null selection and an empty selection both fall back to the full text.
		if ((texto = observacoes.txtObs.getSelectedText()) == null || texto.isEmpty()) {
			texto = observacoes.txtObs.getText();
		}
		observacoes.limparECopiarTexto(texto);
	}

}
