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
     * Net value when focus arrived, zero before the first focus; restored when the check fails.
     */
    private BigDecimal valorLiquidoAtual;
    final OrdemServicoView this$0;
    
    OrdemServicoView$6(final OrdemServicoView f) {
        Objects.requireNonNull(f);
        this$0 = f;
        super();
        valorLiquidoAtual = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        valorLiquidoAtual = this$0.getTxtValorLiquido().getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        final BigDecimal valorLiquido = this$0.getTxtValorLiquido().getValor();
        // Discount implied by the typed net value; e.g. totalProdutos 500.00 and net 450.00 give a
        // discount of 50.00.
        final BigDecimal resultadoDesconto = this$0.totalProdutos.subtract(valorLiquido);
        final BigDecimal percDesconto = Util.percentual(resultadoDesconto, this$0.baseDescontoSubTotal);
        try {
            // verificaValorLiquido runs before the unchanged test, so it applies even when the
            // value did not change.
            this$0.verificaValorLiquido();
            if (valorLiquidoAtual.compareTo(this$0.getTxtValorLiquido().getValor()) == 0) {
                return;
            }
            Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), percDesconto,
                this$0.getTxtCliente().getValor());
            this$0.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar(false);
            this$0.showTotais(percDesconto, resultadoDesconto, valorLiquido);
            this$0.setJaMostrouMensagemLimiteCredito(false);
            this$0.rateioDescontoSubTotal();
        } catch (final UnicoMensagemUsuarioException ume) {
            // A refused value restores the previous net value, re-enables save validation of the
            // percentage, shows the reason to the user and returns focus.
            this$0.getTxtValorLiquido().setValor(valorLiquidoAtual);
            this$0.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar(true);
            this$0.getTxtValorLiquido().grabFocus();
            UnicoTratamentoExcecao.tratarErro(ume);
            return;
        }
    }
}
