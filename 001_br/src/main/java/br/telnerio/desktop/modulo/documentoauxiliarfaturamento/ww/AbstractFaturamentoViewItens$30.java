/*
 * Watches txtPrecoUnit. On a permanent focus loss with a unit price that differs from the one seen
 * at focus gain, it may first reset the discount to zero. It then recalculates taxes and refreshes
 * component status, routing user-facing errors to the shared handler.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class AbstractFaturamentoViewItens$30 extends FocusAdapter {

    /**
     * Starts at ZERO so compareTo has a receiver even if no focusGained has run yet.
     */
    BigDecimal precoUnitarioAtual = BigDecimal.ZERO;
    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$30(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        super.focusGained(focusEvent);
        this.precoUnitarioAtual = viewItens.txtPrecoUnit.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        super.focusLost(focusEvent);
        // compareTo ignores scale, so a change from 10.0 to 10.00 counts as no change and triggers
        // nothing.
        if (!Util.isTemporary(focusEvent) && (this.precoUnitarioAtual.compareTo(viewItens.txtPrecoUnit.getValor()) != 0)) {
            // With no item, or with a discount entity id that Util.longNullOuZero accepts, the
            // discount field is set to zero before the recalculation; an item with such an id
            // keeps its discount.
            if (viewItens.item == null || Util.longNullOuZero(viewItens.item.getIdEntidadeDesconto())) {
                viewItens.getTxtDesconto().setValor(BigDecimal.ZERO);
            }
            try {
                viewItens.calcularImpostos();
                viewItens.atualizarStatusComponentesItens();
            } catch (UnicoMensagemUsuarioException uue) {
                UnicoTratamentoExcecao.tratarErro(uue);
            }
        }
    }
}
