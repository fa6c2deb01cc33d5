package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PromocaoView$6 extends KeyAdapter {

    final PromocaoView this$0;

    PromocaoView$6(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        if (this.this$0.isCalcularPreco(e)) {
            this.this$0.calcularPrecificacao(null, this.this$0.isPrecificarPorLucroBruto() ? TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL : TipoCalculoPrecoMargem.LUCRO_MANUAL);
        }
    }
}
