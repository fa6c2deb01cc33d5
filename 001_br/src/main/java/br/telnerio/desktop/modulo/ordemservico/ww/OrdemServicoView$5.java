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
     * Percentage when focus arrived, zero before the first focus; restored when the discount is
     * refused.
     */
    BigDecimal percDescontoSubTotalAnterior;
    final OrdemServicoView this$0;
    
    OrdemServicoView$5(final OrdemServicoView f) {
        Objects.requireNonNull(f);
        this$0 = f;
        super();
        percDescontoSubTotalAnterior = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        super.focusGained(e);
        percDescontoSubTotalAnterior = this$0.txtPercDescontoSubTotal.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        BigDecimal percDescontoSubTotal = this$0.txtPercDescontoSubTotal.getValor();
        // compareTo ignores scale, so 10 and 10.00 count as unchanged and nothing is recalculated.
        if (percDescontoSubTotal.compareTo(percDescontoSubTotalAnterior) != 0) {
            // Save validation stays on while the new percentage is unconfirmed and is switched off
            // only after the check passes.
            this$0.txtPercDescontoSubTotal.setValidaComponenteAoGravar(true);
            // Amount derived from the percentage over baseDescontoSubTotal with 2 decimals.
            BigDecimal descontoSubTotal = Util.valorDesconto(this$0.baseDescontoSubTotal, percDescontoSubTotal, 2);
            // e.g. totalProdutos 150.00 minus an amount of 15.00 gives 135.00.
            final BigDecimal totalProdutoDesconto = this$0.totalProdutos.subtract(descontoSubTotal)
                .setScale(2, RoundingMode.HALF_DOWN);
            try {
                Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), percDescontoSubTotal,
                    this$0.getTxtCliente().getValor());
                this$0.txtPercDescontoSubTotal.setValidaComponenteAoGravar(false);
                this$0.showTotais(percDescontoSubTotal, descontoSubTotal, totalProdutoDesconto);
                this$0.setJaMostrouMensagemLimiteCredito(false);
                this$0.rateioDescontoSubTotal();
            } catch (final UnicoMensagemUsuarioException ume) {
                // The previous percentage is restored and revalidated before focus returns, so the
                // user has to correct the field.
                this$0.txtPercDescontoSubTotal.setValor(percDescontoSubTotalAnterior);
                this$0.txtPercDescontoSubTotal.validar();
                this$0.txtPercDescontoSubTotal.setValidaComponenteAoGravar(true);
                this$0.txtPercDescontoSubTotal.grabFocus();
                UnicoTratamentoExcecao.tratarErro(ume);
                return;
            }
        }
    }
}
