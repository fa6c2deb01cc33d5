package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$8 extends KeyAdapter {
    final DescontoDocumentoFinanceiroView this$0;

    DescontoDocumentoFinanceiroView$8(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
        super();
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e != null) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB) {
                e.consume();
            } else {
               DescontoDocumentoFinanceiroItemRN.getInstance().calculaDiasAntecipacao(this.this$0.getItens(), this.this$0.getEditData().getLocalDate(), this.this$0.getRadCartaoDebitoCredito().isSelected(), this.this$0.getEditDiasAdicionaisPrazoMedio().getValor().intValue());
                this.this$0.calculaTotais();
                this.this$0.calculaValores(e);
            }

        }
    }
}
