package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$13 implements ItemListener {
    final DescontoDocumentoFinanceiroView this$0;

    DescontoDocumentoFinanceiroView$13(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (this.this$0.radOutrosDocumentos.isSelected()) {
            this.this$0.getEditDiasAdicionaisPrazoMedio().setEnabled(true);
            DescontoDocumentoFinanceiroItemRN.getInstance().calculaDiasAntecipacao(this.this$0.getItens(), this
                .this$0.getEditData().getLocalDate(), this.this$0.getRadCartaoDebitoCredito().isSelected(),
                this.this$0.getEditDiasAdicionaisPrazoMedio().getValor().intValue());
            this.this$0.calculaTotais();
            this.this$0.calculaValores(null);
        }
    }
}
