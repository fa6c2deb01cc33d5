package br.telnerio.desktop.modulo.notafiscal.ww;

import javax.swing.JComboBox;

/**
 * Nome usado pela janela de criticas de importacao do XML (JanelaImportarXmlTributacaoNfe) para o mesmo componente
 * do painel de importacao ({@link ComboTipoAcaoEditor2}).
 */
@SuppressWarnings("serial")
class ComboTipoAcaoEditor extends ComboTipoAcaoEditor2 {

	ComboTipoAcaoEditor(JComboBox<?> comboBox) {
		super(comboBox);
	}
}
