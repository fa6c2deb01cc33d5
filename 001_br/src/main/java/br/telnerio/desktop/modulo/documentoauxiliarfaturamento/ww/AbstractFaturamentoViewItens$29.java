/*
 * Remembers the comboPautaPrecoItem value on focus gain. When focus leaves with a different value
 * and a product is set, it calls executaTrocaDeUnidadeMedida.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class AbstractFaturamentoViewItens$29 implements FocusListener {

    private Long idPautaAnterior;
    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$29(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void focusGained(FocusEvent fe) {
        this.idPautaAnterior = viewItens.comboPautaPrecoItem.getValor();
    }

    @Override
    public void focusLost(FocusEvent fe) {
        // equals is called on the current value, so the combo must return a non-null value here; a
        // null remembered value counts as a change. Temporary focus losses are not filtered.
        if (!viewItens.comboPautaPrecoItem.getValor().equals(this.idPautaAnterior) && viewItens.getTxtProduto().getValor() != null) {
            viewItens.executaTrocaDeUnidadeMedida();
        }
    }
}
