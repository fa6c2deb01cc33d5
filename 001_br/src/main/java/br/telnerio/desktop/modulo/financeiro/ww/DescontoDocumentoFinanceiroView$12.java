package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$12 implements ItemListener {
    final DescontoDocumentoFinanceiroView this$0;

    DescontoDocumentoFinanceiroView$12(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (this.this$0.radCartaoDebitoCredito.isSelected()) {
            this.this$0.getEditDiasAdicionaisPrazoMedio().setEnabled(false);
            this.this$0.getEditDiasAdicionaisPrazoMedio().setValor(BigDecimal.ZERO);

            try {
                this.this$0.validaVencimentoDocumentosCartaoDebitoCredito(this.this$0.getEditData().getLocalDate());
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }

            DescontoDocumentoFinanceiroItemRN.getInstance().calculaDiasAntecipacao(this.this$0.getItens(), this.this$0
                .getEditData().getLocalDate(), this.this$0.radCartaoDebitoCredito.isSelected(),
                    this.this$0.getEditDiasAdicionaisPrazoMedio().getValor().intValue());
            this.this$0.calculaTotais();
            this.this$0.calculaValores(null);
        }
    }
}
