/*
 * Handles the copy button of JanelaProdutoObservacoes by passing the whole observation text, not
 * just the selection, to limparECopiarTexto.
 */
package br.telnerio.desktop.domain.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.JTextArea;

class CopiarObservacaoListener implements ActionListener {

	final JanelaProdutoObservacoes observacoes;

	CopiarObservacaoListener(JanelaProdutoObservacoes observacoes) {
		Objects.requireNonNull(observacoes);
		this.observacoes = observacoes;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		JTextArea txtObs = null;
		// The text area is assigned and tested in one step; nothing is copied when no text area is
		// returned.
		if( ( txtObs = observacoes.getTxtObs() ) != null ){
			observacoes.limparECopiarTexto(txtObs.getText());
		}
	}
}
