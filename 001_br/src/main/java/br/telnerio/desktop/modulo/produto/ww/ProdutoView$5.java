/*
 * Focus listener on the packaging discount percent that rebuilds the packaging price when the
 * percent changed. It applies the discount to formacaoPreco's adjusted unit price, multiplies by
 * the conversion factor and rounds to the price decimals.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

class ProdutoView$5
extends FocusAdapter {
    BigDecimal valorAnterior;

    ProdutoView$5(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        super.focusGained(focusEvent);
        // A null or zero discount is stored as BigDecimal.ZERO, so the equals check on focus loss
        // has a non-null baseline.
        this.valorAnterior = Util.bigDecimalNullOrZero(this.produtoView.txtPercentualDescontoEmbalagem.getValor()) ? BigDecimal.ZERO : this.produtoView.txtPercentualDescontoEmbalagem.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        super.focusLost(focusEvent);
        // equals also compares scale, so a change from 5 to 5.00 counts as a change and triggers a
        // recompute.
        if (this.produtoView.getTxtFatorConversaoEmbalagem() != null && !Util.bigDecimalNullOrZero(this.produtoView.getTxtFatorConversaoEmbalagem().getValor()) && !this.valorAnterior.equals(this.produtoView.txtPercentualDescontoEmbalagem.getValor())) {
            // The result is subtracted from the unit price, so it acts as a discount amount; it is
            // computed with the product's getCasasDecimais, not the price decimals used for the
            // final rounding. If it yields 1.00 for a unit price of 10.00, the price becomes 9.00,
            // and with factor 6 it becomes 54.00 before rescaling.
            BigDecimal bigDecimal = Util.valorDesconto(this.produtoView.formacaoPreco.getPrecoVendaAjustado(), this.produtoView.txtPercentualDescontoEmbalagem.getValor(), this.produtoView.formacaoPreco.getProduto().getCasasDecimais().intValue());
            bigDecimal = this.produtoView.formacaoPreco.getPrecoVendaAjustado().subtract(bigDecimal);
            bigDecimal = bigDecimal.multiply(this.produtoView.getTxtFatorConversaoEmbalagem().getValor());
            bigDecimal = bigDecimal.setScale(this.produtoView.formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
            this.produtoView.getTxtPrecoEmbalagem().setValor(bigDecimal);
        }
    }

    final ProdutoView produtoView;
}
