/*
 * On key release in the product value or percentage field, reconciles the two fields with the
 * event source and refreshes product field enabling. Only when cost and price management is on and
 * isCalcularPreco accepts the event does it recalculate pricing as PRECO_MANUAL.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PromocaoView$8 extends KeyAdapter {

    final PromocaoView view;

    PromocaoView$8(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        this.view.zerarCampoExcludente(e.getSource(), this.view.getTxtValorProduto(), this.view.getTxtPercentual());
        this.view.verificaHabilitaCamposProduto();
        if (this.view.isGestaoCustoPreco() && this.view.isCalcularPreco(e)) {
            this.view.calcularPrecificacao(null, TipoCalculoPrecoMargem.PRECO_MANUAL);
        }
    }
}
