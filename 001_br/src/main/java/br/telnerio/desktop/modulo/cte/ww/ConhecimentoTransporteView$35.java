/*
 * Focus listener on comboFormaPagamento. It updates the payment-condition requirement and
 * regenerates financial data. It then focuses editValorAVista when the chosen form reports
 * isPossuiFinanceiro, and otherwise the transaction's next button.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$35 extends FocusAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$35(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void focusLost(final FocusEvent e) {
        try {
            this.view.condicaoPagamentoObrigatoria(this.view.comboFormaPagamento.getValor());
            // 3 ^ 3 is 0, so the flag passed is false.
            this.view.geraFinanceiro((3 ^ 3) != 0);
            if (this.view.comboFormaPagamento.getSelectedItem() != null && this.view.comboFormaPagamento.getSelectedItem().isPossuiFinanceiro()) {
                this.view.getEditValorAVista().requestFocus();
            }
            else {
                ((ConhecimentoTransporteTransacao)this.view.getTransacao()).getBotaoProximo().requestFocus();
            }
        }
        catch (UnicoMensagemUsuarioException ex) {
            // If either earlier call throws, the focus routing is skipped and only the error is
            // shown.
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
