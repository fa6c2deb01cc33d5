package br.telnerio.desktop.modulo.notafiscal.ww;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Editor da coluna de acao dos impostos na importacao do XML: escolhe a acao no combo dado.
 */
@SuppressWarnings("serial")
class ComboTipoAcaoEditor2 extends DefaultCellEditor {

	ComboTipoAcaoEditor2(JComboBox<?> comboBox) {
		super(comboBox);
	}
}
