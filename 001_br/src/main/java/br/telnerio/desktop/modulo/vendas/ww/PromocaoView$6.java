/*
 * On key release, when isCalcularPreco accepts the event, recalculates pricing with a null first
 * argument. It passes LUCRO_BRUTO_MANUAL when isPrecificarPorLucroBruto holds and LUCRO_MANUAL
 * otherwise.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PromocaoView$6 extends KeyAdapter {

    final PromocaoView view;

    PromocaoView$6(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        if (this.view.isCalcularPreco(e)) {
            this.view.calcularPrecificacao(null, this.view.isPrecificarPorLucroBruto() ? TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL : TipoCalculoPrecoMargem.LUCRO_MANUAL);
        }
    }
}
