/*
 * Key listener on the combo's search field. It records whether the user is moving through the list
 * with arrow keys or typing text, opens the prompt window on F11 when permitted, and otherwise
 * opens the list on ordinary keys. PesquisaTabelaCombo reads the two flags it sets during the
 * search, and they are cleared again when an arrow key is released.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class CampoPesquisaTeclasListener extends KeyAdapter {

	final UnicoTableComboBox comboBox;

	CampoPesquisaTeclasListener(final UnicoTableComboBox comboBox) {
		this.comboBox = Objects.requireNonNull(comboBox);
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		if (UnicoTableComboBox.isTeclaDeNavegacaoLista(e.getKeyCode())) {
			comboBox.navegacaoPorSetas = true;
		} else if (UnicoTableComboBox.isTeclaDeEdicaoTexto(e.getKeyCode())) {
			comboBox.pesquisaPorDigitacao = true;
		}

		// F11 opens the prompt only when a prompt id is set and access to it is not ACESSO_NEGADO;
		// otherwise F11 falls through to opening the list like any other key.
		if ((comboBox.idTrabalharCom != null) && (Contexto.getInstance().getPermissao(comboBox.idTrabalharCom) != TipoPermissao.ACESSO_NEGADO) && (e.getKeyCode() == KeyEvent.VK_F11)) {
			try {
				comboBox.chamaTrabalharCom();
			} catch (final UnicoMensagemUsuarioException ume) {
				UnicoTratamentoExcecao.tratarErro(ume);
			}
		} else if (!comboBox.isPopupVisible() && e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_TAB) {
			comboBox.showPopup();
			// Reselects the stored row so the list opens on the current value rather than on the
			// first row.
			if (comboBox.indexSelectedTableItem > -1) {
				comboBox.table.changeSelection(comboBox.indexSelectedTableItem, comboBox.colunaValor, true, true);
			}
		}
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		if (UnicoTableComboBox.isTeclaDeNavegacaoLista(e.getKeyCode())) {
			if (comboBox.isPopupVisible() && comboBox.navegacaoPorSetas) {
				// Commits the row reached with the arrows as the combo's selected index, but only
				// while the list is open.
				comboBox.setIndexSelectedTableItem(comboBox.table.getSelectedRow());
			}
			comboBox.pesquisaPorDigitacao = false;
			comboBox.navegacaoPorSetas = false;
		}
	}
}
