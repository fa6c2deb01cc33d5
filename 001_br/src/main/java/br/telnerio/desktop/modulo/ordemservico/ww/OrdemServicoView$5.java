/*
 * Focus listener on the subtotal discount percentage field, working like the amount listener. A
 * changed percentage becomes a two-decimal discount amount on the discount base and is validated
 * through Desconto for the session and client. It is then shown with the net total and spread over
 * the items. A refused percentage puts the previous value back, revalidates the field and returns
 * focus.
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
import java.math.RoundingMode;
import java.util.Objects;

class OrdemServicoView$5 extends FocusAdapter {
    
    /**
     * Percentage read at focusGained, starting at zero; focusLost acts only when the current value
     * differs from it under compareTo.
     */
    BigDecimal percDescontoSubTotalAnterior;
    final OrdemServicoView view;
    
    OrdemServicoView$5(final OrdemServicoView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
        percDescontoSubTotalAnterior = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        super.focusGained(e);
        percDescontoSubTotalAnterior = view.txtPercDescontoSubTotal.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        BigDecimal percDescontoSubTotal = view.txtPercDescontoSubTotal.getValor();
        if (percDescontoSubTotal.compareTo(percDescontoSubTotalAnterior) != 0) {
            // Save validation is switched on before the check and off again after a successful
            // one, so it stays on when the percentage is refused.
            view.txtPercDescontoSubTotal.setValidaComponenteAoGravar(true);
            BigDecimal descontoSubTotal = Util.valorDesconto(view.baseDescontoSubTotal, percDescontoSubTotal, 2);
            // The net total subtracts that amount from the products total, not from the discount
            // base, and rounds half down to two places.
            final BigDecimal totalProdutoDesconto = view.totalProdutos.subtract(descontoSubTotal)
                .setScale(2, RoundingMode.HALF_DOWN);
            try {
                Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), percDescontoSubTotal,
                    view.getTxtCliente().getValor());
                view.txtPercDescontoSubTotal.setValidaComponenteAoGravar(false);
                view.showTotais(percDescontoSubTotal, descontoSubTotal, totalProdutoDesconto);
                view.setJaMostrouMensagemLimiteCredito(false);
                view.rateioDescontoSubTotal();
            } catch (final UnicoMensagemUsuarioException ume) {
                view.txtPercDescontoSubTotal.setValor(percDescontoSubTotalAnterior);
                // The restored percentage is revalidated and then marked for validation on save
                // before focus returns to the field.
                view.txtPercDescontoSubTotal.validar();
                view.txtPercDescontoSubTotal.setValidaComponenteAoGravar(true);
                view.txtPercDescontoSubTotal.grabFocus();
                UnicoTratamentoExcecao.tratarErro(ume);
                return;
            }
        }
    }
}
