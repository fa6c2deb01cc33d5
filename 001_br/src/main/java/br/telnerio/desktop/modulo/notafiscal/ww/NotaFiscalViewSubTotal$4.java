/*
 * Keeps the note-level discount percentage, discount value and net value consistent when any one
 * of them is edited. A single instance can serve all three fields: focusGained snapshots all three
 * values, and focusLost picks the field by event source and recalculates only if that field's
 * value changed. atualizaValor derives the other two values from the items' discount base, checks
 * the percentage on some notes, apportions the discount, writes the fields back and recomputes the
 * note total.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewSubTotal$4 extends FocusAdapter {
    /**
     * Tell atualizaValor which field the user typed into, and therefore which value is the input
     * and which two are derived.
     */
    final private static int DEPOIS_PERCENTUAL = 0;
    final private static int DEPOIS_VALOR_DESCONTO = 1;
    final private static int DEPOIS_VALOR_LIQUIDO = 2;

    /**
     * Values seen at the last focusGained, compared on focusLost to detect an edit.
     */
    private BigDecimal percentual = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    final NotaFiscalViewSubTotal subTotal;

    NotaFiscalViewSubTotal$4(NotaFiscalViewSubTotal subTotal) {
        Objects.requireNonNull(subTotal);
        this.subTotal = subTotal;
    }

    @Override
    public void focusGained(FocusEvent e) {
        percentual = subTotal.getTxtPercentualDescontoNota().getValor();
        valorDesconto = subTotal.getTxtValorDescontoNota().getValor();
        valorLiquido = subTotal.getTxtValorLiquidoNota().getValor();
    }

    private void atualizaValor(int campo)
            throws UnicoMensagemUsuarioException {

        // On a non-editable transaction the typed value is left as it is and nothing is derived or
        // written back.
        if (!subTotal.getTransacao().isTranscaoEditavel()) {
            return;
        }

        BigDecimal novoPercentual = BigDecimal.ZERO;
        BigDecimal novoValorDesconto = BigDecimal.ZERO;
        BigDecimal novoValorLiquido = BigDecimal.ZERO;

        // Every case derives from this base, so the three fields always sum consistently: net =
        // base − discount value.
        BigDecimal baseDesconto =
                NotaFiscalRN.getInstance().buscarBaseDescontoDosItens(
                        subTotal.getNotaFiscalView().getNotaFiscalItens(),
                        Contexto.getInstance().getFilial());

        switch (campo) {
            case DEPOIS_PERCENTUAL:

                subTotal.getTxtPercentualDescontoNota();
                novoPercentual =
                        subTotal.getTxtPercentualDescontoNota().getValor();

                // For example, if valorDesconto gives 20.00 on a base of 200, the net becomes
                // 180.00.
                novoValorDesconto =
                        Util.valorDesconto(baseDesconto,
                                novoPercentual, 2);
                novoValorLiquido =
                        baseDesconto.subtract(novoValorDesconto);
                break;
            case DEPOIS_VALOR_DESCONTO:

                subTotal.getTxtValorDescontoNota();
                novoValorDesconto = subTotal.getTxtValorDescontoNota()
                        .getValor();

                novoValorLiquido = baseDesconto.subtract(novoValorDesconto);
                novoPercentual = Util.percentual(novoValorDesconto,
                        baseDesconto);
                break;
            case DEPOIS_VALOR_LIQUIDO:
                subTotal.getTxtValorLiquidoNota();
                novoValorLiquido = subTotal.getTxtValorLiquidoNota()
                        .getValor();

                // For example, a base of 200 with a typed net of 150 gives a discount value of 50.
                novoValorDesconto = baseDesconto
                        .subtract(novoValorLiquido);

                novoPercentual = Util.percentual(novoValorDesconto,
                        baseDesconto);
                break;

            default:
                break;
        }

        // Runs only when the view reports isNotaSaida; any exception thrown here skips the
        // apportioning and all field updates below.
        if (subTotal.getNotaFiscalView().isNotaSaida()) {
            Desconto.getInstance().getDescontoPermitido(
                    Contexto.getInstance().getSessao(),
                    novoPercentual,
                    subTotal.getNotaFiscalView().getPanelCabecalho()
                            .getComboCliente().getEntidade());
        }

        // The apportioning runs before the fields are written, so if it throws, the fields keep
        // what the user typed.
        subTotal.calculaRateioDescontoSubTotal(novoValorDesconto);

        subTotal.getTxtPercentualDescontoNota().setValor(novoPercentual);
        subTotal.getTxtValorDescontoNota().setValor(novoValorDesconto);
        subTotal.getTxtValorLiquidoNota().setValor(novoValorLiquido);

        // Clears any invalid mark left by an earlier failed update on any of the three fields.
        subTotal.getTxtPercentualDescontoNota().marcarValido();
        subTotal.getTxtValorDescontoNota().marcarValido();
        subTotal.getTxtValorLiquidoNota().marcarValido();

        // Runs last, after the new discount has been apportioned and shown.
        subTotal.getNotaFiscalView().calculaTotalNotaFiscal();
    }

    @Override
    public void focusLost(FocusEvent e) {
        try {
            // The event source selects the case, so the listener must be registered on exactly
            // these three components for an edit to be handled.
            if (e.getSource() == subTotal.getTxtPercentualDescontoNota()) {
                if (percentual
                        .compareTo(subTotal.getTxtPercentualDescontoNota()
                                .getValor()) != 0) {
                    atualizaValor(DEPOIS_PERCENTUAL);
                }
            } else if (e.getSource() == subTotal.getTxtValorDescontoNota()) {
                if (valorDesconto.compareTo(subTotal.getTxtValorDescontoNota()
                        .getValor()) != 0) {
                    atualizaValor(DEPOIS_VALOR_DESCONTO);
                }
            } else if (e.getSource() == subTotal.getTxtValorLiquidoNota()) {
                if (valorLiquido.compareTo(subTotal.getTxtValorLiquidoNota()
                        .getValor()) != 0) {
                    atualizaValor(DEPOIS_VALOR_LIQUIDO);
                }
            }
        } catch (UnicoMensagemUsuarioException e1) {
            // Only the field that lost focus is marked invalid; the cast needs every registered
            // source to be a UnicoFormComponent.
            UnicoTratamentoExcecao.tratarErro(e1);
            ((UnicoFormComponent) e.getSource()).marcarInvalido(e1.getMessage());
        }
    }
}
