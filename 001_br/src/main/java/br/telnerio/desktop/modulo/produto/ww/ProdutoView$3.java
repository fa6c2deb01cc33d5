/*
 * Focus-loss listener that derives a unit price by dividing the packaging price by its conversion
 * factor and feeds it into the view's shared formacaoPreco. Depending on
 * utilizarDescontoPrecificacaoEmbalagem it either fills the packaging discount percent, or it
 * stores the unit price and calculation mode, recomputes adjusted profit and markup, and shows one
 * of them according to the mode.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

class ProdutoView$3
extends FocusAdapter {
    ProdutoView$3(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // Skipped when isGestaoCustoPreco is true or the conversion factor field is missing or
        // null/zero per Util, which also keeps the division below from dividing by zero.
        if (!this.produtoView.isGestaoCustoPreco() && this.produtoView.txtFatorConversaoEmbalagem != null && !Util.bigDecimalNullOrZero(this.produtoView.txtFatorConversaoEmbalagem.getValor()) && !Util.bigDecimalNullOrZero(this.produtoView.txtFatorConversaoEmbalagem.getValor())) {
            // divide with only a rounding mode keeps the packaging price's scale; for example
            // 12.00 / 6 gives 2.00 and 10.00 / 3 gives 3.33.
            BigDecimal bigDecimal = this.produtoView.getTxtPrecoEmbalagem().getValor().divide(this.produtoView.txtFatorConversaoEmbalagem.getValor(), RoundingMode.HALF_EVEN);
            if (this.produtoView.utilizarDescontoPrecificacaoEmbalagem()) {
                BigDecimal bigDecimal2 = FormacaoPrecoRN.getInstance().calcularDescontoSobrePrecoUnitario(this.produtoView.formacaoPreco, bigDecimal);
                this.produtoView.getTxtPercentualDescontoEmbalagem().setValor(bigDecimal2);
            } else {
                // The unit price and mode are written into formacaoPreco before
                // calcularLucroMarkupAjustado, which receives formacaoPreco and fills the adjusted
                // percentages read just below.
                this.produtoView.formacaoPreco.setPrecoVendaAjustado(bigDecimal);
                this.produtoView.formacaoPreco.setModoCalculoPreco(this.produtoView.getModoCalculoPreco());
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(this.produtoView.formacaoPreco, bigDecimal);
                // Under MARGEM_CONTRIBUICAO the gross-profit field is updated; every other mode
                // updates the markup field.
                if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(this.produtoView.getModoCalculoPreco())) {
                    this.produtoView.getTxtLucroBrutoEmbalagem().setValor(this.produtoView.formacaoPreco.getPercentualLucroAjustado());
                } else {
                    this.produtoView.getTxtPercentualMarkupEmbalagem().setValor(this.produtoView.formacaoPreco.getPercentualMarkupAjustado());
                }
            }
        }
    }

    final ProdutoView produtoView;
}
