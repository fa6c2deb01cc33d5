/*
 * Tree-combo item listener that checks and locks the getChkVenderNoEvlarix checkbox while an item
 * is selected and unlocks it again on deselection.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.UnicoTreeComboboxItemListener;

import java.awt.event.ItemEvent;

class ProdutoView$2
extends UnicoTreeComboboxItemListener {
    ProdutoView$2(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void itemSelecionado(ItemEvent itemEvent) {
        this.produtoView.getChkVenderNoEvlarix().setSelected(true);
        // 2 & 5 evaluates to 0, so this passes false and disables the checked box.
        this.produtoView.getChkVenderNoEvlarix().setEnabled((2 & 5) != 0);
    }

    @Override
    public void itemDeselecionado(ItemEvent itemEvent) {
        // 5 >> 2 evaluates to 1, so the box is re-enabled; its checked state is left as it was.
        this.produtoView.getChkVenderNoEvlarix().setEnabled(5 >> 2 != 0);
    }

    final ProdutoView produtoView;
}
