/*
 * Focus listener on the origin stock location combo that calls atualizarSaldoEstoqueItens when
 * focus leaves with a value different from the one held at focus gain.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

class AjusteEstoqueView$7 implements FocusListener
{
    private Object valorAntigo;
    final AjusteEstoqueView ajusteEstoqueView;
    
    AjusteEstoqueView$7(final AjusteEstoqueView ajusteEstoqueView) {
        this.valorAntigo = null;
        this.ajusteEstoqueView = ajusteEstoqueView;
    }

    @Override
    public void focusGained(final FocusEvent arg0) {
        this.valorAntigo = this.ajusteEstoqueView.comboLocalEstoqueOrigem.getValor();
    }

    @Override
    public void focusLost(final FocusEvent arg0) {
        // Objects.equals treats two nulls as equal and tolerates a null old value, so going from
        // empty to a location triggers the refresh, while staying empty does not.
        if (!Objects.equals(this.ajusteEstoqueView.comboLocalEstoqueOrigem.getValor(), this.valorAntigo)) {
            this.ajusteEstoqueView.atualizarSaldoEstoqueItens();
        }
    }
}
