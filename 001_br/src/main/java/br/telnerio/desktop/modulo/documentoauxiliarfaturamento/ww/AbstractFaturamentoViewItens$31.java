/*
 * Recalculates taxes and refreshes item component status when txtQtde loses focus permanently with
 * a quantity that differs numerically from the one held at focus gain. User-facing errors go to
 * the shared handler.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class AbstractFaturamentoViewItens$31 extends FocusAdapter {

    /**
     * The initial ZERO covers a focus loss that arrives before any focusGained.
     */
    BigDecimal valor = BigDecimal.ZERO;
    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$31(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = viewItens.txtQtde.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            if(Util.isTemporary(focusEvent)) {
                return;
            }
            // Numeric comparison: 2 and 2.000 are equal and cause no recalculation.
            if (this.valor.compareTo(viewItens.txtQtde.getValor()) != 0) {
                viewItens.calcularImpostos();
                viewItens.atualizarStatusComponentesItens();
            }
        } catch (UnicoMensagemUsuarioException uue) {
            UnicoTratamentoExcecao.tratarErro(uue);
        }
    }

}
