/*
 * Reacts when the comboTipoValorDescontoProduto selection changes between focus gain and a
 * permanent focus loss. It clears the discount field to zero, then calls atualizaDesconto,
 * calcularImpostos and atualizarStatusComponentesItens in that order. User-facing errors are
 * handed to the shared handler.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class AbstractFaturamentoViewItens$32 extends FocusAdapter {

    /**
     * A boxed Integer that stays null until focusGained stores the selected index.
     */
    Integer valor = null;
    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$32(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void  focusGained(FocusEvent focusEvent) {
        this.valor = viewItens.comboTipoValorDescontoProduto.getSelectedIndex();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        try {
            if(Util.isTemporary(focusEvent)) {
                return;
            }
	        // valor is unboxed for this comparison, so it compares by value rather than by
	        // reference; focusGained must have run first.
	        if (this.valor != viewItens.comboTipoValorDescontoProduto.getSelectedIndex()) {
                viewItens.getTxtDesconto().setValor(BigDecimal.ZERO);
                viewItens.atualizaDesconto();
                viewItens.calcularImpostos();
                viewItens.atualizarStatusComponentesItens();
            }
        } catch (UnicoMensagemUsuarioException uue) {
            UnicoTratamentoExcecao.tratarErro(uue);
        }
    }

}
