/*
 * Handles edits to the subtotal discount amount. On focus gained it records the current value. On
 * focus lost it derives the net total and the discount percentage, and applies them only if the
 * value changed and Desconto accepts the percentage. Applying means showing the totals and
 * spreading the discount over the items. On rejection the old amount is restored and focus returns
 * to the field.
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

class OrdemServicoViewItem$4 extends FocusAdapter {
    private BigDecimal descontoSubTotalAtual;
    final OrdemServicoViewItem viewItem;
    
    OrdemServicoViewItem$4(final OrdemServicoViewItem viewItem) {
        Objects.requireNonNull(viewItem);
        this.viewItem = viewItem;
        this.descontoSubTotalAtual = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent focusEvent) {
        this.descontoSubTotalAtual = viewItem.txtDescontoSubTotal.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent focusEvent) {
        // The credit-limit message flag is reset to false on every exit, before the change check.
        viewItem.ordemServicoView.setJaMostrouMensagemLimiteCredito((0 & 0) != 0x0);
        final BigDecimal valor = viewItem.txtDescontoSubTotal.getValor();
        // The net value is the product total minus the discount, at 2 decimals, HALF_DOWN; for
        // example, 200.00 − 15 gives 185.00.
        final BigDecimal scale = viewItem.totalProdutos.subtract(valor).setScale(-(-2), RoundingMode.HALF_DOWN);
        final BigDecimal percentual = Util.percentual(valor, viewItem.baseDescontoSubTotal);
        try {
            // If the value is unchanged, nothing is applied, although the net value and percentage
            // above are still computed.
            if (this.descontoSubTotalAtual.compareTo(viewItem.txtDescontoSubTotal.getValor()) != 0) {
                Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), percentual, viewItem.ordemServicoView.getTxtCliente().getValor());
                viewItem.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar((0 & 0) != 0x0);
                viewItem.showTotais(percentual, valor, scale);
                viewItem.rateioDescontoSubTotal();
            }
        }
        catch (UnicoMensagemUsuarioException ex) {
            viewItem.txtDescontoSubTotal.setValor(this.descontoSubTotalAtual);
            // On rejection, save-time validation of the percentage field is switched back on
            // (true), so the record cannot be saved until a valid discount is entered.
            viewItem.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar((0 | 0x1) != 0x0);
            viewItem.txtDescontoSubTotal.grabFocus();
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
