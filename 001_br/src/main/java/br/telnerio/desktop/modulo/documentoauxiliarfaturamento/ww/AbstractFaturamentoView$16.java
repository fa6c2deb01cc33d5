/*
 * Keeps the view's three subtotal discount fields consistent: percentage, discount amount and net
 * value. On focus gain it records all three, and on focus loss it finds the field that lost focus
 * and, only if its value changed, recomputes the other two from it. It then checks the discount
 * limit and minimum price, writes all three back, spreads the discount over the items and
 * recalculates the total. Events from any other component change nothing. A user-message error
 * resets the subtotal discounts and is then reported.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class AbstractFaturamentoView$16 extends FocusAdapter {
    /**
     * Case codes for atualizaValor; the switch matches them as the literals 0, 1 and 2, so these
     * must keep those values.
     */
    private static final int DEPOIS_PERCENTUAL = 0;
    private static final int DEPOIS_VALOR_DESCONTO = 1;
    private static final int DEPOIS_VALOR_LIQUIDO = 2;
    /**
     * Snapshots taken in focusGained and compared in focusLost, so leaving a field unchanged
     * triggers no recalculation or validation.
     */
    private BigDecimal percentual;
    private BigDecimal valorDesconto;
    private BigDecimal valorLiquido;
    final AbstractFaturamentoView view;

    AbstractFaturamentoView$16(final AbstractFaturamentoView view) {
        super();
        this.percentual = BigDecimal.ZERO;
        this.valorDesconto = BigDecimal.ZERO;
        this.valorLiquido = BigDecimal.ZERO;
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        this.percentual = this.view.getTxtPercDescontoSubTotal().getValor();
        this.valorDesconto = this.view.getTxtDescontoSubTotal().getValor();
        this.valorLiquido = this.view.getTxtValorLiquido().getValor();
    }

    private void atualizaValor(final int posicao) throws UnicoMensagemUsuarioException {
        // A non-editable transaction leaves all fields exactly as typed.
        if (!this.view.getTransacao().isTranscaoEditavel()) {
            return;
        }
        BigDecimal novoPercDesconto = BigDecimal.ZERO;
        BigDecimal novoVlrDesconto = BigDecimal.ZERO;
        BigDecimal novoVlrLiquido = BigDecimal.ZERO;
        final BigDecimal baseDescontos = this.view.getBaseDescontoDosItens();
        final BigDecimal totalProdutos = this.view.getTxtTotalProdutos().getValor();
        boolean validarLimiteDesconto = false;
        switch (posicao) {
            // The percentage drives the other two values: the discount comes from
            // Util.valorDesconto at scale 2, and the net is base minus discount (a base of 200
            // with a discount of 20 gives 180).
            case 0: {
                novoPercDesconto = this.view.getTxtPercDescontoSubTotal().getValor();
                novoVlrDesconto = Util.valorDesconto(baseDescontos, novoPercDesconto, 2);
                novoVlrLiquido = baseDescontos.subtract(novoVlrDesconto);
                if (!Util.bigDecimalNullOrZero(this.view.getTxtPercDescontoSubTotal().getValor())) {
                    validarLimiteDesconto = true;
                    break;
                }
                break;
            }
            // The typed amount drives the other two values: the net is base minus amount, and the
            // percentage is taken from the amount over baseDescontos.
            case 1: {
                novoVlrDesconto = this.view.getTxtDescontoSubTotal().getValor();
                novoVlrLiquido = baseDescontos.subtract(novoVlrDesconto);
                novoPercDesconto = Util.percentual(novoVlrDesconto, baseDescontos);
                if (!Util.bigDecimalNullOrZero(this.view.getTxtDescontoSubTotal().getValor())) {
                    validarLimiteDesconto = true;
                    break;
                }
                break;
            }
            // The discount here is totalProdutos minus the typed net, not baseDescontos minus it
            // (a total of 150 and a net of 135 give 15), while the percentage is still taken
            // against baseDescontos.
            case 2: {
                novoVlrLiquido = this.view.getTxtValorLiquido().getValor();
                novoVlrDesconto = totalProdutos.subtract(novoVlrLiquido);
                novoPercDesconto = Util.percentual(novoVlrDesconto, baseDescontos);
                if (novoPercDesconto.compareTo(BigDecimal.ZERO) != 0) {
                    validarLimiteDesconto = true;
                    break;
                }
                break;
            }
        }
        // Stays null unless the limit check returns a user; that id is passed to both the
        // minimum-price check and the apportioning step.
        Long idUsuarioDescontoPermitido = null;
        if (validarLimiteDesconto) {
            final Usuario usuarioDescontoPermitido = Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), novoPercDesconto, this.view.getTxtCliente().getEntidade());
            if (usuarioDescontoPermitido != null) {
                idUsuarioDescontoPermitido = usuarioDescontoPermitido.getId();
            }
        }
        // Runs before any field is written, so if it throws, the fields keep the typed values
        // until the catch in focusLost resets them.
        this.view.validarPrecoMinimoAoAplicarDescontoSubtotal(novoVlrDesconto, idUsuarioDescontoPermitido);
        this.view.getTxtPercDescontoSubTotal().setValor(novoPercDesconto);
        this.view.getTxtDescontoSubTotal().setValor(novoVlrDesconto);
        this.view.getTxtValorLiquido().setValor(novoVlrLiquido);
        // Apportioning and the total recalculation run only after all three fields hold their new
        // values.
        this.view.ratearDescontoSubTotal(idUsuarioDescontoPermitido);
        this.view.calcularTotalFaturamento();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        try {
            // Uses compareTo, so a typed 10.00 against a snapshot of 10 counts as unchanged and
            // skips recalculation.
            if (e.getSource() == this.view.getTxtPercDescontoSubTotal()) {
                if (this.percentual.compareTo(this.view.getTxtPercDescontoSubTotal().getValor()) != 0) {
                    this.atualizaValor(0);
                }
            }
            else if (e.getSource() == this.view.getTxtDescontoSubTotal()) {
                if (this.valorDesconto.compareTo(this.view.getTxtDescontoSubTotal().getValor()) != 0) {
                    this.atualizaValor(1);
                }
            }
            else if (e.getSource() == this.view.getTxtValorLiquido() && this.valorLiquido.compareTo(this.view.getTxtValorLiquido().getValor()) != 0) {
                this.atualizaValor(2);
            }
        }
        catch (UnicoMensagemUsuarioException um) {
            // Zeroes the subtotal discounts (argument false) and recomputes the total before
            // reporting. If that reset also fails, its error is reported first and the original
            // error second.
            try {
                this.view.zerarDescontosSubtotal(false);
                this.view.calcularTotalFaturamento();
            }
            catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
            UnicoTratamentoExcecao.tratarErro(um);
        }
    }
}
