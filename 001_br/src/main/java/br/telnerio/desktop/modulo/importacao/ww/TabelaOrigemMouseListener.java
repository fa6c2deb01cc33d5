/*
 * On a double click in the source table, puts a fixed prefix plus the selected table's name,
 * lower-cased, into the SQL editor, replacing what was there.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import br.telnerio.desktop.WindowListenerBuilder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabelaOrigemMouseListener extends MouseAdapter {
	final ImportacaoDadoView view;

	TabelaOrigemMouseListener(final ImportacaoDadoView view) {
		this.view = view;
	}

	public void mouseClicked(final MouseEvent e) {
		// 1 ^ 3 is 2, so single clicks only select a row; -4 >> 2 below is -1, meaning no
		// selection.
		if (e.getClickCount() >= (1 ^ 3)) {
			int rowSelection = this.view.getTableOrigem().getSelectedRow();
			if (rowSelection > -4 >> 2) {
				String tabela = this.view.getTableOrigemModel().getDados()
						.get(rowSelection);
				this.view.getEditorSQL().getTextCommandos()
						.setText(WindowListenerBuilder.IIiiIiiiiIIii("")
								+ tabela.toLowerCase());
			}
		}
	}
}
