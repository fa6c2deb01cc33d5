/*
 * Focus listener on the net value field, where the user types the desired net total and the
 * discount is derived from it. It stores the value on focus. On leaving, the view checks the
 * value. If the value changed, the implied percentage is validated through Desconto, the totals
 * are shown and the discount is spread over the items.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class OrdemServicoView$6 extends FocusAdapter {
    
    /**
     * Net value seen at focusGained, starting at zero.
     */
    private BigDecimal valorLiquidoAtual;
    final OrdemServicoView view;
    
    OrdemServicoView$6(final OrdemServicoView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
        valorLiquidoAtual = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        valorLiquidoAtual = view.getTxtValorLiquido().getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        final BigDecimal valorLiquido = view.getTxtValorLiquido().getValor();
        // The discount is the products total minus the typed net value; for example, a 150.00
        // total and a 135.00 net give 15.00, whose percentage is taken against the discount base
        // rather than the products total.
        final BigDecimal resultadoDesconto = view.totalProdutos.subtract(valorLiquido);
        final BigDecimal percDesconto = Util.percentual(resultadoDesconto, view.baseDescontoSubTotal);
        try {
            // verificaValorLiquido runs before the unchanged check, so its exception rolls back
            // the field even when the value did not change.
            view.verificaValorLiquido();
            if (valorLiquidoAtual.compareTo(view.getTxtValorLiquido().getValor()) == 0) {
                return;
            }
            Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), percDesconto,
                view.getTxtCliente().getValor());
            view.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar(false);
            // The typed net value is shown as the net total without rounding, unlike the amount
            // and percentage listeners.
            view.showTotais(percDesconto, resultadoDesconto, valorLiquido);
            view.setJaMostrouMensagemLimiteCredito(false);
            view.rateioDescontoSubTotal();
        } catch (final UnicoMensagemUsuarioException ume) {
            // A refused value restores the previous net value, re-enables save validation of the
            // percentage, shows the reason to the user and returns focus.
            view.getTxtValorLiquido().setValor(valorLiquidoAtual);
            view.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar(true);
            view.getTxtValorLiquido().grabFocus();
            UnicoTratamentoExcecao.tratarErro(ume);
            return;
        }
    }
}
