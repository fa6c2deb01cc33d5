/*
 * Focus listener on the subtotal discount amount field. It stores the amount on focus. When focus
 * leaves with a changed amount, it derives the discount percentage against the discount base and
 * checks it with Desconto for the session and client. It then shows the totals and spreads the
 * discount over the items. A refused discount restores the stored amount and sends focus back to
 * the field.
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

class OrdemServicoView$4 extends FocusAdapter {
    
    /**
     * Amount seen at focusGained; it starts at zero, so a focusLost before any focusGained
     * compares against zero.
     */
    private BigDecimal descontoSubTotalAtual;
    final OrdemServicoView view;
    
    OrdemServicoView$4(final OrdemServicoView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
        descontoSubTotalAtual = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent arg0) {
        descontoSubTotalAtual = view.txtDescontoSubTotal.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        final BigDecimal descontoSubTotal = view.txtDescontoSubTotal.getValor();
        // The net total is the products total minus the typed discount, rounded half down to two
        // places; for example, 100.00 minus 12.345 gives 87.655, which rounds to 87.65.
        final BigDecimal totalProdutoDesconto = view.totalProdutos.subtract(descontoSubTotal)
            .setScale(2, RoundingMode.HALF_DOWN);
        final BigDecimal percDesconto = Util.percentual(descontoSubTotal, view.baseDescontoSubTotal);
        try {
            // Values equal under compareTo, such as 10.0 and 10.00, count as unchanged and skip
            // validation.
            if (descontoSubTotalAtual.compareTo(view.txtDescontoSubTotal.getValor()) == 0) {
                return;
            }
            Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), percDesconto,
                view.getTxtCliente().getValor());
            // After a successful check, save validation of the percentage field is turned off
            // before the totals are shown.
            view.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar(false);
            view.showTotais(percDesconto, descontoSubTotal, totalProdutoDesconto);
            view.setJaMostrouMensagemLimiteCredito(false);
            view.rateioDescontoSubTotal();
        } catch (final UnicoMensagemUsuarioException ume) {
            view.txtDescontoSubTotal.setValor(descontoSubTotalAtual);
            view.getTxtPercDescontoSubTotal().setValidaComponenteAoGravar(true);
            view.txtDescontoSubTotal.grabFocus();
            UnicoTratamentoExcecao.tratarErro(ume);
            return;
        }
    }
}
