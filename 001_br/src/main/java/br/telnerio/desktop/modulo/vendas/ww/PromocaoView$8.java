package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PromocaoView$8 extends KeyAdapter {

    final PromocaoView this$0;

    PromocaoView$8(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        this.this$0.zerarCampoExcludente(e.getSource(), this.this$0.getTxtValorProduto(), this.this$0.getTxtPercentual());
        this.this$0.verificaHabilitaCamposProduto();
        if (this.this$0.isGestaoCustoPreco() && this.this$0.isCalcularPreco(e)) {
            this.this$0.calcularPrecificacao(null, TipoCalculoPrecoMargem.PRECO_MANUAL);
        }
    }
}
