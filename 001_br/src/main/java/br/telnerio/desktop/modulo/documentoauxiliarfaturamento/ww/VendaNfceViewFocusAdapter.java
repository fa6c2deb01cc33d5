/*
 * Moves focus that reaches a VendaNfceView to the product field of the selected tab: tab 0 goes to
 * the products form and tab 1 to the services form. Any other tab leaves focus unchanged, and a
 * null view is rejected at construction.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class VendaNfceViewFocusAdapter extends FocusAdapter {

	final VendaNfceView view;

	VendaNfceViewFocusAdapter(VendaNfceView view) {
		Objects.requireNonNull(view);
		this.view = view;
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (view.tabPanel.getTabbedPane().getSelectedIndex() == 0) {
			view.getFormProdutos().getTxtProduto().requestFocus();
		} else if (view.tabPanel.getTabbedPane().getSelectedIndex() == 1) {
			view.getFormServicos().getTxtProduto().requestFocus();
		}
	}

}
