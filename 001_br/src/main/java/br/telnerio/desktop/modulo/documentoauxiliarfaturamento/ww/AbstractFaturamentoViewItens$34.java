/*
 * Recalculates taxes and refreshes component status when txtTotal loses focus permanently with a
 * total that differs numerically from the one recorded at focus gain. User-facing errors go to the
 * shared handler.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class AbstractFaturamentoViewItens$34 extends FocusAdapter {

    /**
     * Null until focusGained stores the total, which the compareTo below depends on.
     */
    BigDecimal valor = null;
    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$34(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = viewItens.txtTotal.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            if(Util.isTemporary(focusEvent)) {
                return;
            }
	        // compareTo ignores scale, so 100.0 and 100.00 are the same total.
	        if (this.valor.compareTo(viewItens.txtTotal.getValor()) != 0) {
                viewItens.calcularImpostos();
                viewItens.atualizarStatusComponentesItens();
            }
        } catch (UnicoMensagemUsuarioException uue) {
            UnicoTratamentoExcecao.tratarErro(uue);
        }
    }

}
