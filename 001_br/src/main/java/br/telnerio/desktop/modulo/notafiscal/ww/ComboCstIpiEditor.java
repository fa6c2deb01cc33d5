package br.telnerio.desktop.modulo.notafiscal.ww;

import javax.swing.JComboBox;

/**
 * Nome usado pela janela de criticas de importacao do XML (JanelaImportarXmlTributacaoNfe) para o mesmo componente
 * do painel de importacao ({@link ComboCstEditor2}).
 */
@SuppressWarnings("serial")
class ComboCstIpiEditor extends ComboCstEditor2 {

	ComboCstIpiEditor(JComboBox<?> comboBox) {
		super(comboBox);
	}
}
