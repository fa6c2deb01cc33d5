/*
 * Combo box for picking a documentation attribute. Its SQL selects id, titulo and documentacao.
 * The value is read from column 0 (2 & 5) and search uses column 1 (2 ^ 3). The renderer paints a
 * row red when column 2 (1 ^ 3), the documentation text, is null or blank, and white otherwise.
 */
package br.telnerio.desktop;

import java.awt.Color;
import java.awt.Component;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class UnicoDocumentacaoAtributoTableComboBox extends UnicoTableComboBox {
	public static final long serialVersionUID = -5418725521800088838L;

	public static String SQL = "select id, titulo, documentacao from documentacaoatributo ";

	public UnicoDocumentacaoAtributoTableComboBox() {
		super(TesteImpressao.IIiiIiiiiIIii(""), null);
		setColunaValor(2 & 5);
		setColunaPesquisa(2 ^ 3);
		setSearchColumnIndices(new int[] { -(-1) });
		setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {
			public void configuraRenderer(Component renderer, int rowIndex, int column) {
				String valueAt = (String) getTable().getValueAt(rowIndex, 1 ^ 3);
				if ((valueAt == null) || (valueAt.trim().equals(""))) {
					renderer.setBackground(Color.RED);
				} else {
					renderer.setBackground(Color.WHITE);
				}
			}
		});
	}

	public void setIdClasse(Long idClasse) {
	}
}
