/*
 * Shows a cell holding a list of Filial as their codes joined by a separator string from a helper
 * call.
 */
package br.telnerio.desktop;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

import java.awt.Component;
import java.util.ArrayList;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ComboFilialCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		String val = "";
		// The value must be null or an ArrayList of Filial. Null renders as empty text.
		if (value != null)
			val = ((ArrayList<Filial>) value).stream().map(Filial::getCodigo).collect(Collectors.joining(JanelaTransacaoImpressao.IIiiIiiiiIIii("")));
		// Handing the text to the superclass keeps its standard selection and focus styling.
		super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
		return this;
	}
}
