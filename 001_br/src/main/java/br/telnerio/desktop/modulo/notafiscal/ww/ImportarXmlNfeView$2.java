/*
 * Criticisms table that swaps renderers by column. Column 2 (5 >> 1) gets a combo renderer built
 * for each row from that row's chosen action. Column 3 (-(-3)) gets the update-button renderer,
 * and every other column keeps the renderer passed in.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.desktop.UnicoTable;

import java.awt.Component;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class ImportarXmlNfeView$2 extends UnicoTable<ItemCriticaImportacaoXmlNfe> {
	final ImportarXmlNfeView view;

	ImportarXmlNfeView$2(ImportarXmlNfeView tela, List fonteDados) {
		super(fonteDados);
		// Fails fast on a null view, which both inner renderer instances are created from.
		Objects.requireNonNull(tela);
		view = tela;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		if (column == 5 >> 1) {
			ItemCriticaImportacaoXmlNfe item = view.getTabelaCriticas().getObjeto(row);
			TableCellRenderer comboRenderer = (view.new ComboTipoAcaoRenderer(item.getAcaoEscolhida()));
			return super.prepareRenderer(comboRenderer, row, column);
		}
		if (column == -(-3)) {
			return super.prepareRenderer(view.new BotaoAtualizarRenderer(), row, column);
		}
		return super.prepareRenderer(renderer, row, column);
	}
}
