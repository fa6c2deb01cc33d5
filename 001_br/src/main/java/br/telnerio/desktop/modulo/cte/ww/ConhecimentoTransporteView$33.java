/*
 * Focus listener on comboPossuiFinanceiro. On loss it updates the payment-condition requirement
 * and regenerates financial data. It then routes focus either to the receivable field or to the
 * transaction's next button.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$33 extends FocusAdapter
{
    EnumSimNao possuiFinanceiro;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$33(ConhecimentoTransporteView view) {
        this.view = view;
        this.possuiFinanceiro = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.possuiFinanceiro = this.view.comboPossuiFinanceiro.getSelectedItem();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        try {
            this.view.condicaoPagamentoObrigatoria(this.view.comboPossuiFinanceiro.getValor());
            // The flag is true when the selection changed. For example, null then SIM gives true,
            // and SIM then SIM gives false.
            this.view.geraFinanceiro(this.possuiFinanceiro == null || !this.possuiFinanceiro.equals(this.view.comboPossuiFinanceiro.getSelectedItem()));
            // Only SIM outside simplified mode enables the receivable field and focuses it.
            if (this.view.comboPossuiFinanceiro.getSelectedItem() != null && this.view.comboPossuiFinanceiro.getSelectedItem().equals(EnumSimNao.SIM) && !this.view.isSimplificado()) {
                // 5 >> 2 is 1, which enables the field. In the else branch, 3 ^ 3 is 0, which
                // disables it.
                this.view.getEditValorReceber().setEnabled(5 >> 2 != 0);
                this.view.getEditValorReceber().requestFocus();
            }
            else {
                this.view.getEditValorReceber().setEnabled((3 ^ 3) != 0);
                ((ConhecimentoTransporteTransacao)this.view.getTransacao()).getBotaoProximo().requestFocus();
            }
            // With nothing selected, the combo is not marked valid.
            if (this.view.comboPossuiFinanceiro.getSelectedItem() == null) {
                return;
            }
            this.view.comboPossuiFinanceiro.marcarValido();
        }
        catch (UnicoMensagemUsuarioException ex) {
            // An exception from any step above skips the remaining steps, including the focus
            // routing.
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
