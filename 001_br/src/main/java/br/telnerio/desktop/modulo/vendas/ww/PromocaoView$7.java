/*
 * On each key release, keeps the promotion value and percentage fields from both holding positive
 * numbers, and pins the value to the current value for PRAZO promotions.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Objects;

class PromocaoView$7 extends KeyAdapter {

    final PromocaoView view;

    PromocaoView$7(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        final BigDecimal valor = this.view.getTxtValor().getValor();
        final BigDecimal percentual = this.view.getTxtPercentual().getValor();
        // Each field stays enabled only while the other is zero or less (both shifts give 0).
        // Value 10 with percentage 0 disables the percentage, while both at 0 leave both fields
        // enabled.
        this.view.getTxtPercentual().setEnabled(valor.compareTo(BigDecimal.ZERO) <= 0x0 >> 0x0);
        this.view.getTxtValor().setEnabled(percentual.compareTo(BigDecimal.ZERO) <= 0x5 >> 0x3);
        if (TipoPromocao.PRAZO.equals(this.view.getComboTipoPromocao().getValor())) {
            this.view.getTxtValor().setEnabled(false);
            this.view.getTxtValor().setValor(this.view.getTxtValorAtual().getValor());
        }
    }
}
