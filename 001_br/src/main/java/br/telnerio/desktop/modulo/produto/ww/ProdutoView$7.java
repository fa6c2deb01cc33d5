/*
 * Focus listener on the packaging markup percent that, when the percent changed, stores it in
 * formacaoPreco as the adjusted markup. It then asks PrecificacaoRN for the matching unit price
 * and writes that price times the conversion factor, rounded to the price decimals, into the
 * packaging price, unless the result is zero.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificacaoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

class ProdutoView$7
extends FocusAdapter {
    BigDecimal valorAnterior;

    ProdutoView$7(ProdutoView produtoView) {
        this.produtoView = produtoView;
        // The baseline starts from the field's value at construction, and every focus gain
        // replaces it.
        this.valorAnterior = this.produtoView.txtPercentualMarkupEmbalagem.getValor();
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        super.focusGained(focusEvent);
        // Null or zero becomes ZERO, so the compareTo on focus loss has a non-null receiver.
        this.valorAnterior = Util.bigDecimalNullOrZero(this.produtoView.txtPercentualMarkupEmbalagem.getValor()) ? BigDecimal.ZERO : this.produtoView.txtPercentualMarkupEmbalagem.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        super.focusLost(focusEvent);
        // compareTo ignores scale, so a change from 5 to 5.00 is not treated as a change.
        if (this.produtoView.getTxtFatorConversaoEmbalagem() != null && !Util.bigDecimalNullOrZero(this.produtoView.getTxtFatorConversaoEmbalagem().getValor()) && this.valorAnterior.compareTo(this.produtoView.txtPercentualMarkupEmbalagem.getValor()) != 0) {
            // Stored before the price calculation, which receives formacaoPreco and can read the
            // new adjusted markup.
            this.produtoView.formacaoPreco.setPercentualMarkupAjustado(this.produtoView.txtPercentualMarkupEmbalagem.getValor());
            BigDecimal bigDecimal = PrecificacaoRN.getInstance().calcularPrecoPeloPercentualDefinido(this.produtoView.formacaoPreco, this.produtoView.txtPercentualMarkupEmbalagem.getValor());
            // For example a unit price of 1.25 times factor 24 gives 30.00, which is then rescaled
            // with HALF_EVEN to the price decimals.
            bigDecimal = bigDecimal.multiply(this.produtoView.getTxtFatorConversaoEmbalagem().getValor());
            bigDecimal = bigDecimal.setScale(this.produtoView.formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
            // A null or zero result per Util leaves the packaging price as it was, whereas the
            // gross-profit listener writes the result unconditionally.
            if (!Util.bigDecimalNullOrZero(bigDecimal)) {
                this.produtoView.getTxtPrecoEmbalagem().setValor(bigDecimal);
            }
        }
    }

    final ProdutoView produtoView;
}
