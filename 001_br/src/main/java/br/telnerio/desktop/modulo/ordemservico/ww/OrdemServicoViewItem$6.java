/*
 * Handles edits to the subtotal discount percentage. Unlike the amount and net-value listeners, it
 * validates and applies the percentage on every exit, whether or not the value changed. It
 * converts the percentage into an amount and a net total, shows them, and spreads the discount
 * over the items. On rejection it restores the previous percentage and sends focus back to the
 * field.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

class OrdemServicoViewItem$6 extends FocusAdapter {
    BigDecimal percDescontoSubTotalAnterior;
    final OrdemServicoViewItem viewItem;
    
    OrdemServicoViewItem$6(final OrdemServicoViewItem viewItem) {
        Objects.requireNonNull(viewItem);
        this.viewItem = viewItem;
        this.percDescontoSubTotalAnterior = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent focusEvent) {
        this.percDescontoSubTotalAnterior = viewItem.txtPercDescontoSubTotal.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent focusEvent) {
        viewItem.ordemServicoView.setJaMostrouMensagemLimiteCredito((0 & 0) != 0x0);
        final BigDecimal valor = viewItem.txtPercDescontoSubTotal.getValor();
        // If the value changed, save-time validation is switched on (true) before the check. It is
        // switched off again only if Desconto accepts the percentage.
        if (valor.compareTo(this.percDescontoSubTotalAnterior) != 0) {
            viewItem.txtPercDescontoSubTotal.setValidaComponenteAoGravar((0 | 0x1) != 0x0);
        }
        // The amount is rounded to 2 decimals. For example, if Util.valorDesconto gives 20.00 for
        // a base of 200.00, the net value below is 200.00 − 20.00 = 180.00.
        final BigDecimal valorDesconto = Util.valorDesconto(viewItem.baseDescontoSubTotal, valor, 0x1 ^ 0x3);
        final BigDecimal scale = viewItem.totalProdutos.subtract(valorDesconto).setScale(-(-2), RoundingMode.HALF_DOWN);
        try {
            Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), valor, viewItem.ordemServicoView.getTxtCliente().getValor());
            viewItem.txtPercDescontoSubTotal.setValidaComponenteAoGravar((0 & 0) != 0x0);
            viewItem.showTotais(valor, valorDesconto, scale);
            viewItem.rateioDescontoSubTotal();
        }
        catch (UnicoMensagemUsuarioException ex) {
            viewItem.txtPercDescontoSubTotal.setValor(this.percDescontoSubTotalAnterior);
            // The restored value is validated again so that the field's state matches the old
            // percentage.
            viewItem.txtPercDescontoSubTotal.validar();
            viewItem.txtPercDescontoSubTotal.setValidaComponenteAoGravar((0 | 0x1) != 0x0);
            UtilDesktop.setFocoNoComponente(viewItem.txtPercDescontoSubTotal);
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
