/*
 * Key handler for the combo's text editor: ENTER moves focus on, F11 opens the linked registration
 * program when an id is set and access is not denied, and other keys show the popup if hidden.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UnicoTreeCombobox$2 extends KeyAdapter {
	final Integer idTrabalharCom;
	final UnicoTreeCombobox combobox;

	UnicoTreeCombobox$2(UnicoTreeCombobox combobox, Integer integer) {
		super();
		idTrabalharCom = integer;
		this.combobox = combobox;
	}

	/* ENTER passa o foco adiante, F11 abre o cadastro vinculado e as demais teclas exibem o popup */
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			((Component) e.getSource()).transferFocus();
		} else if (e.getKeyCode() == KeyEvent.VK_F11 && idTrabalharCom != null
				&& Contexto.getInstance().getPermissao(idTrabalharCom) != TipoPermissao.ACESSO_NEGADO) {
			// Failures raised while opening the program go to the shared error handler instead of
			// escaping the key event.
			try {
				combobox.chamaTrabalharCom();
			} catch (UnicoMensagemUsuarioException e1) {
				UnicoTratamentoExcecao.tratarErro(e1);
			}
		} else if (!combobox.isPopupVisible()) {
			combobox.showPopup();
			return;
		}
	}
}
