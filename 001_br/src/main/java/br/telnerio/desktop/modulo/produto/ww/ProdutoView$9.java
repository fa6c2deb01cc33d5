/*
 * Focus listener on the nutritional value combo that keeps the previous id in the view's shared
 * valorNutricionalAnterior field and, when the selection changed, pushes the new id into the view.
 * When the new id is null or zero, it also clears the nutritional fields.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$9
extends FocusAdapter {
    ProdutoView$9(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        super.focusGained(focusEvent);
        // The baseline lives on the view, not on this listener, so other code in the view that
        // uses valorNutricionalAnterior sees the same value.
        this.produtoView.valorNutricionalAnterior = this.produtoView.comboValorNutricional.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // A change means null before and a non-null value now, or a non-null previous id that no
        // longer equals the current one; null before and null now is not a change.
        if (this.produtoView.valorNutricionalAnterior == null && this.produtoView.getComboValorNutricional().getValor() != null || this.produtoView.valorNutricionalAnterior != null && !this.produtoView.valorNutricionalAnterior.equals(this.produtoView.getComboValorNutricional().getValorLong())) {
            this.produtoView.setValorNutricional(this.produtoView.getComboValorNutricional().getValorLong());
            // When the new id is null or zero per Util, the nutritional fields are cleared after
            // setValorNutricional has run.
            if (Util.longNullOuZero(this.produtoView.getComboValorNutricional().getValorLong())) {
                this.produtoView.limpaValoresCamposNutricionais();
            }
        }
    }

    final ProdutoView produtoView;
}
