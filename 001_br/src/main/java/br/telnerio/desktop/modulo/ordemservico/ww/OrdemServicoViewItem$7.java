/*
 * Handles edits to the net (liquid) value. It works backwards from the new value: the discount
 * amount is the product total minus that value, and the percentage is taken against the subtotal
 * discount base. The net value is first checked with verificaValorLiquido. Only a changed value is
 * then checked with Desconto and applied. Any rejection restores the previous value and sends
 * focus back to the field.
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

class OrdemServicoViewItem$7 extends FocusAdapter {
    private BigDecimal valorLiquidoAtual;
    final OrdemServicoViewItem viewItem;
    
    OrdemServicoViewItem$7(final OrdemServicoViewItem viewItem) {
        Objects.requireNonNull(viewItem);
        this.viewItem = viewItem;
        this.valorLiquidoAtual = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent focusEvent) {
        this.valorLiquidoAtual = viewItem.getTxtValorLiquido().getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent focusEvent) {
        viewItem.ordemServicoView.setJaMostrouMensagemLimiteCredito((0 & 0) != 0x0);
        final BigDecimal valor = viewItem.getTxtValorLiquido().getValor();
        // For example, a product total of 200.00 and a net value of 170.00 give a discount of
        // 30.00.
        final BigDecimal subtract = viewItem.totalProdutos.subtract(valor);
        final BigDecimal percentual = Util.percentual(subtract, viewItem.baseDescontoSubTotal);
        try {
            // The check runs before the change test. An exception from it also leads to the catch
            // block, so the previous value is restored even when the value did not change.
            viewItem.verificaValorLiquido();
            if (this.valorLiquidoAtual.compareTo(viewItem.getTxtValorLiquido().getValor()) == 0) {
                return;
            }
            Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), percentual, viewItem.ordemServicoView.getTxtCliente().getValor());
            viewItem.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar((0x4 & 0x3) != 0x0);
            // The arguments follow the same order as in the other listeners: percentage, discount
            // amount, net value.
            viewItem.showTotais(percentual, subtract, valor);
            viewItem.rateioDescontoSubTotal();
        }
        catch (UnicoMensagemUsuarioException ex) {
            viewItem.getTxtValorLiquido().setValor(this.valorLiquidoAtual);
            viewItem.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar((0 | 0x1) != 0x0);
            viewItem.getTxtValorLiquido().grabFocus();
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
