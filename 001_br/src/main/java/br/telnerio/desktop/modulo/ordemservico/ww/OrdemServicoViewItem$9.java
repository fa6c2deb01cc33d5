/*
 * Focus listener on the item price-list combo. It records the selected price-list id when the
 * combo gains focus. When focus is lost it runs the unit-of-measure change, but only for product
 * items that have a product chosen and only if the price list is now different.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

class OrdemServicoViewItem$9 implements FocusListener {
    /**
     * The field stays null until the combo first gains focus, so any selected value counts as a
     * change before then.
     */
    private Long idPautaAnterior;
    final OrdemServicoViewItem viewItem;

    OrdemServicoViewItem$9(final OrdemServicoViewItem viewItem) {
        Objects.requireNonNull(viewItem);
        this.viewItem = viewItem;
    }
    
    @Override
    public void focusGained(final FocusEvent focusEvent) {
        this.idPautaAnterior = viewItem.comboPautaPrecoItem.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent focusEvent) {
        if (viewItem.getTipoItem().equals(TipoRegistroProduto.PRODUTO) && !viewItem.comboPautaPrecoItem.getValor().equals(this.idPautaAnterior) && viewItem.getTxtProduto().getValor() != null) {
            viewItem.executaTrocaDeUnidadeMedida();
        }
    }
}
