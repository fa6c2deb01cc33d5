package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Mostra na celula, como combo, a acao escolhida para o imposto do item importado do XML.
 */
@SuppressWarnings("serial")
class ComboTipoAcaoRenderer2 extends DefaultTableCellRenderer {

	private final JComboBox<TipoAcaoImportacaoImpostosXmlNfe> combo;

	ComboTipoAcaoRenderer2(TipoAcaoImportacaoImpostosXmlNfe acao) {
		this.combo = new JComboBox<>(TipoAcaoImportacaoImpostosXmlNfe.values());
		this.combo.setSelectedItem(acao);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return this.combo;
	}
}
