package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Objects;

class PromocaoView$7 extends KeyAdapter {

    final PromocaoView this$0;

    PromocaoView$7(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        final BigDecimal valor = this.this$0.getTxtValor().getValor();
        final BigDecimal percentual = this.this$0.getTxtPercentual().getValor();
        this.this$0.getTxtPercentual().setEnabled(valor.compareTo(BigDecimal.ZERO) <= 0x0 >> 0x0);
        this.this$0.getTxtValor().setEnabled(percentual.compareTo(BigDecimal.ZERO) <= 0x5 >> 0x3);
        if (TipoPromocao.PRAZO.equals(this.this$0.getComboTipoPromocao().getValor())) {
            this.this$0.getTxtValor().setEnabled(false);
            this.this$0.getTxtValor().setValor(this.this$0.getTxtValorAtual().getValor());
        }
    }
}
