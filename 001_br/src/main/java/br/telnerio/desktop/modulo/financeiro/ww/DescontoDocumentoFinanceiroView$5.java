package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$5 extends FocusAdapter {
    private LocalDate dataAnterior;
    final DescontoDocumentoFinanceiroView this$0;

    DescontoDocumentoFinanceiroView$5(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
        super();
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        this.dataAnterior = this.this$0.editData.getLocalDate();
    }

    @Override
    public void focusLost(FocusEvent e) {
        LocalDate data = this.this$0.editData.getLocalDate();
        if (data != null) {
            if (this.dataAnterior == null || this.dataAnterior.compareTo(data) != 0) {
                try {
                    if (this.this$0.radCartaoDebitoCredito.isSelected()) {
                        this.this$0.validaVencimentoDocumentosCartaoDebitoCredito(data);
                    }
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }

                DescontoDocumentoFinanceiroItemRN.getInstance().calculaDiasAntecipacao(this.this$0.getItens(), data, this.this$0.getRadCartaoDebitoCredito().isSelected(), this.this$0.getEditDiasAdicionaisPrazoMedio().getValor().intValue());
                if (this.this$0.getTxtValorLiquidoDesconto().getValor().compareTo(BigDecimal.ZERO) > 0) {
                    this.this$0.calculaValores(null);
                }
            }

        }
    }
}
