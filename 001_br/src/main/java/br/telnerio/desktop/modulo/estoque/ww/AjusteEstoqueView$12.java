/*
 * Key listener that recalculates the total after each key release, but only when
 * isGestaoCustoPreco is false and the current motivo has movement QUANTIDADE_E_VALOR.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AjusteEstoqueView$12 extends KeyAdapter {
    final AjusteEstoqueView ajusteEstoqueView;

    AjusteEstoqueView$12(final AjusteEstoqueView ajusteEstoqueView) {
        this.ajusteEstoqueView = ajusteEstoqueView;
        super();
    }

    @Override
    public void keyReleased(final KeyEvent arg0) {
        // The null check on motivo comes before getMovimentacao, so no recalculation happens and
        // no call is made while no reason is set.
        if (!this.ajusteEstoqueView.isGestaoCustoPreco() && this.ajusteEstoqueView.motivo != null && this.ajusteEstoqueView.motivo.getMovimentacao() == MovimentacaoMotivoAjusteEstoque.QUANTIDADE_E_VALOR) {
            this.ajusteEstoqueView.calculaTotal();
        }
    }
}
