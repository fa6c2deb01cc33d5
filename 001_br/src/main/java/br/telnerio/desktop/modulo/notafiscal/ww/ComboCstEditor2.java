package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.desktop.UnicoTable;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Editor da coluna de CST dos impostos na importacao do XML: o combo so fica habilitado quando a acao escolhida na
 * linha e informar o CST.
 */
@SuppressWarnings("serial")
class ComboCstEditor2 extends DefaultCellEditor {

	ComboCstEditor2(JComboBox<?> comboBox) {
		super(comboBox);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component componente = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		componente.setEnabled(TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST.equals(getAcaoLinha(table, row)));
		return componente;
	}

	private static TipoAcaoImportacaoImpostosXmlNfe getAcaoLinha(JTable table, int row) {
		if (table instanceof UnicoTable) {
			Object linha = ((UnicoTable<?>) table).getObjeto(row);
			if (linha instanceof Map) {
				for (Object valor : ((Map<?, ?>) linha).values()) {
					if (valor instanceof TipoAcaoImportacaoImpostosXmlNfe) {
						return (TipoAcaoImportacaoImpostosXmlNfe) valor;
					}
				}
			}
		}
		return null;
	}
}
