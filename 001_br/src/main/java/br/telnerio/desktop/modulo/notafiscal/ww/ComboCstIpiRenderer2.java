package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Mostra na celula, como combo, o CST do imposto do item importado do XML; habilitado so quando a acao da linha e
 * informar o CST.
 */
@SuppressWarnings("serial")
class ComboCstIpiRenderer2 extends DefaultTableCellRenderer {

	private final JComboBox<String> combo;

	ComboCstIpiRenderer2(String cst, boolean cstEditavel) {
		this.combo = new JComboBox<>();
		if (cst != null) {
			this.combo.addItem(cst);
			this.combo.setSelectedItem(cst);
		}
		this.combo.setEnabled(cstEditavel);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return this.combo;
	}
}
