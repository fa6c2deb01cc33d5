/*
 * Keeps the view's discount amount and discount percentage fields in step when either loses focus.
 * Each branch runs only if its field differs from the view's last accepted value. For receivables
 * it first validates the new amount. It then stores both last-accepted values and mirrors the
 * result into the other field. If validation fails, the error is shown and the field reverts.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

class FinanceiroBaixaParcelasView$12 extends FocusAdapter {
    final FinanceiroBaixaParcelasView view;

    FinanceiroBaixaParcelasView$12(FinanceiroBaixaParcelasView view) {
        this.view = view;
    }

    public void focusLost(FocusEvent paramFocusEvent)
    {
        if ((paramFocusEvent.getSource() == this.view.getTxtDesconto()) && (this.view.valorDescontoAnterior.compareTo(this.view.getTxtDesconto().getValor()) != 0))
            try {
                if (TipoFinanceiro.RECEBER.equals(this.view.tipoFinanceiro)) {
                    this.view.validaDesconto(this.view.getTxtDesconto().getValor());
                }
                this.view.valorDescontoAnterior = this.view.getTxtDesconto().getValor();
                if (!Util.bigDecimalNullOrZero(this.view.getValorParaPagar())) {
                    // Percentage derived from the amount: 15 over 200 gives 0.075000 at six
                    // places, times 100 is 7.5, then scaled to 7.50. This is skipped when the
                    // amount to pay is null or zero, which avoids a division by zero.
                    this.view.percentualDescontoAnterior = this.view.valorDescontoAnterior.divide(this.view.getValorParaPagar(), 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                    this.view.getTxtPercentualDesconto().setValor(this.view.percentualDescontoAnterior);
                }
            } catch (UnicoMensagemUsuarioException clientException) {
                UnicoTratamentoExcecao.tratarErro(clientException);
                // Restores the last accepted amount so the field does not keep a rejected value,
                // and leaves the stored percentage unchanged.
                this.view.getTxtDesconto().setValor(this.view.valorDescontoAnterior);
            }
        else if ((paramFocusEvent.getSource() == this.view.getTxtPercentualDesconto()) && (this.view.percentualDescontoAnterior.compareTo(this.view.getTxtPercentualDesconto().getValor()) != 0))
            try {
                BigDecimal localBigDecimal = this.view.getTxtPercentualDesconto().getValor();
                // Amount derived from the percentage, rounded half-even to cents: 7.50 percent of
                // 200 gives 15.00.
                BigDecimal localBigDecimal2 = this.view.getValorParaPagar().multiply(localBigDecimal).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);

                if (TipoFinanceiro.RECEBER.equals(this.view.tipoFinanceiro)) {
                    this.view.validaDesconto(localBigDecimal2);
                }
                this.view.percentualDescontoAnterior = localBigDecimal;
                this.view.valorDescontoAnterior = localBigDecimal2;
                this.view.getTxtDesconto().setValor(this.view.valorDescontoAnterior);
            } catch (UnicoMensagemUsuarioException localUnicoMensagemUsuarioException) {
                UnicoTratamentoExcecao.tratarErro(localUnicoMensagemUsuarioException);
                this.view.getTxtPercentualDesconto().setValor(this.view.percentualDescontoAnterior);
            }
        // Runs on every focus loss, even when neither branch applied or validation failed.
        this.view.atualizaSaldo();
    }
}
