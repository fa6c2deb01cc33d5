/*
 * Watches focus on comboNaturezaOperacaoProduto. It records the combo's Long value when focus
 * arrives, and on a permanent focus loss it recalculates taxes and refreshes item component
 * status, but only when the current value is non-null and differs from the recorded one.
 * User-facing errors from those calls go to the shared error handler.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AbstractFaturamentoViewItens$1 extends FocusAdapter {

    /**
     * Null until the first focusGained, so a focus loss before that treats any non-null value as a
     * change.
     */
    Long valor = null;
    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$1(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = viewItens.comboNaturezaOperacaoProduto.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            if(Util.isTemporary(focusEvent)) {
                return;
            }
            // A null current value never triggers the recalculation, even if the recorded value
            // was non-null.
            if (viewItens.comboNaturezaOperacaoProduto.getValorLong() != null && !viewItens.comboNaturezaOperacaoProduto.getValorLong().equals(this.valor)) {
                viewItens.calcularImpostos();
                viewItens.atualizarStatusComponentesItens();
            }
        } catch (UnicoMensagemUsuarioException uue) {
            UnicoTratamentoExcecao.tratarErro(uue);
        }
    }

}
