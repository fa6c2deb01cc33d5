/*
 * Focus listener for the action combo in the criticisms table. On focus gain it records the
 * selected action and row. On a focus loss that Util.isTemporary does not flag, it calls
 * view.executarAcao with the new action, the old one and the recorded row. It does so only when
 * the selected column is 2 (1 ^ 3), the action changed and the row is unchanged. Errors from that
 * call go to UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoXml;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

import javax.swing.JComboBox;

class ImportarXmlNfeView$3 extends FocusAdapter {
	TipoAcaoImportacaoXml acao = null;
	int linha;
	final JComboBox comboBox;
	final ImportarXmlNfeView view;

	ImportarXmlNfeView$3(ImportarXmlNfeView tela, JComboBox comboBox) {
		super();
		this.comboBox = comboBox;
		Objects.requireNonNull(tela);
		view = tela;
	}

	public void focusGained(FocusEvent focusEvent) {
		acao = (TipoAcaoImportacaoXml) comboBox.getSelectedItem();
		linha = view.getTabelaCriticas().getSelectedRow();
	}

	public void focusLost(FocusEvent focusEvent) {
		final int col = view.getTabelaCriticas().getSelectedColumn();
		final int row = view.getTabelaCriticas().getSelectedRow();
		if (!Util.isTemporary(focusEvent)) {
			// The row check keeps an action chosen on one row from being applied after selection
			// has moved to another item.
			if (col == (1 ^ 3) && !acao.equals(comboBox.getSelectedItem()) && row == linha) {
				ItemCriticaImportacaoXmlNfe item = view.getTabelaCriticas().getFonteDados().get(row);
				if (item != null) {
					try {
						view.executarAcao(item, (TipoAcaoImportacaoXml) comboBox.getSelectedItem(), acao, linha);
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			}
		}
	}
}
