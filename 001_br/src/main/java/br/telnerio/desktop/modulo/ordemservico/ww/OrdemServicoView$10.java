/*
 * Pricing-table combo box that mirrors each chosen id into the product and service item combos of
 * its view.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.desktop.UnicoComboBoxPautaPreco;

import java.util.Objects;

class OrdemServicoView$10 extends UnicoComboBoxPautaPreco {
    
    final OrdemServicoView this$0;
    
    OrdemServicoView$10(final OrdemServicoView f) {
        Objects.requireNonNull(f);
        this$0 = f;
        super();
    }
    
    @Override
    public void setValor(final Object id) {
        // The own combo is set first; a null id or disabled per-item pricing leaves the item
        // combos untouched.
        super.setValor(id);
        if (this$0.isHabilitadoPautaPrecoItem() && id != null) {
            this$0.getOrdemServicoViewItemProduto().getComboPautaPrecoItem().setValor(id);
            this$0.getOrdemServicoViewItemServico().getComboPautaPrecoItem().setValor(id);
        }
    }
}
