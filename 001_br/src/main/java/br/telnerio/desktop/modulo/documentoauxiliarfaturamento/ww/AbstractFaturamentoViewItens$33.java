/*
 * Applies a changed txtDesconto value on a permanent focus loss. validaDesconto runs before the
 * tax recalculation and the status refresh, and a user-facing error from any of those steps clears
 * the item discount before the error is reported.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class AbstractFaturamentoViewItens$33 extends FocusAdapter {

    BigDecimal valor = null;
    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$33(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = viewItens.txtDesconto.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        super.focusLost(focusEvent);
        if(Util.isTemporary(focusEvent)) {
            return;
        }
        try {
            // valor is set only in focusGained, so that must run before a focus loss reaches this
            // comparison.
            if (this.valor.compareTo(viewItens.txtDesconto.getValor()) != 0) {
                viewItens.validaDesconto();
                viewItens.calcularImpostos();
                viewItens.atualizarStatusComponentesItens();
            }
        } catch(UnicoMensagemUsuarioException uue) {
            // zerarDescontoDoItem runs before the error is reported, whichever of the three calls
            // threw.
            viewItens.zerarDescontoDoItem();
            UnicoTratamentoExcecao.tratarErro(uue);
        }
    }

}
