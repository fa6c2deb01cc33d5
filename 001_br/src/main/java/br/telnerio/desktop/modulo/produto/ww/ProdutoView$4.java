/*
 * Focus-loss listener that turns the packaging price into a unit price rounded to the price
 * decimals, then either derives the packaging discount percent from it or stores it in the shared
 * formacaoPreco and shows the recomputed adjusted profit or markup. The choice between the two
 * comes from utilizarDescontoPrecificacaoEmbalagem, and the profit or markup choice comes from the
 * calculation mode.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

class ProdutoView$4
extends FocusAdapter {
    ProdutoView$4(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        super.focusLost(focusEvent);
        // No isGestaoCustoPreco check here; only a missing or null/zero conversion factor skips
        // the work, which also guards the division.
        if (this.produtoView.getTxtFatorConversaoEmbalagem() != null && !Util.bigDecimalNullOrZero(this.produtoView.getTxtFatorConversaoEmbalagem().getValor())) {
            // The quotient first keeps the price's scale and is then rescaled to
            // getCasasDecimaisPreco; for example 10.00 / 3 gives 3.33, which becomes 3.3300 with 4
            // price decimals or 3.3 with 1.
            BigDecimal bigDecimal = this.produtoView.txtPrecoEmbalagem.getValor().divide(this.produtoView.getTxtFatorConversaoEmbalagem().getValor(), RoundingMode.HALF_EVEN).setScale(this.produtoView.formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
            if (this.produtoView.utilizarDescontoPrecificacaoEmbalagem()) {
                BigDecimal bigDecimal2 = FormacaoPrecoRN.getInstance().calcularDescontoSobrePrecoUnitario(this.produtoView.formacaoPreco, bigDecimal);
                this.produtoView.getTxtPercentualDescontoEmbalagem().setValor(bigDecimal2);
            } else {
                // Price and mode must be set before calcularLucroMarkupAjustado, which receives
                // formacaoPreco and fills the adjusted percentages shown below.
                this.produtoView.formacaoPreco.setPrecoVendaAjustado(bigDecimal);
                this.produtoView.formacaoPreco.setModoCalculoPreco(this.produtoView.getModoCalculoPreco());
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(this.produtoView.formacaoPreco, bigDecimal);
                // MARGEM_CONTRIBUICAO shows gross profit; any other mode shows markup.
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
