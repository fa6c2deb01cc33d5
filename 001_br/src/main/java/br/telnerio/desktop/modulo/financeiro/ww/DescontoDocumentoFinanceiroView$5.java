/*
 * Focus listener on the view's date field that recalculates only when the date actually changed
 * while the field had focus. The value is captured on focus gain and compared on focus loss.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$5 extends FocusAdapter {
    /**
     * Date held when focus arrived; null before the first focus or when the field was empty.
     */
    private LocalDate dataAnterior;
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$5(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        this.dataAnterior = this.view.editData.getLocalDate();
    }

    @Override
    public void focusLost(FocusEvent e) {
        LocalDate data = this.view.editData.getLocalDate();
        // A cleared field, giving a null date, triggers nothing.
        if (data != null) {
            // A previous null always counts as a change; compareTo equal to 0 means the same day,
            // which skips all work.
            if (this.dataAnterior == null || this.dataAnterior.compareTo(data) != 0) {
                try {
                    // Card due-date validation applies only with the card option; its error is
                    // reported and recalculation continues.
                    if (this.view.radCartaoDebitoCredito.isSelected()) {
                        this.view.validaVencimentoDocumentosCartaoDebitoCredito(data);
                    }
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }

                DescontoDocumentoFinanceiroItemRN.getInstance().calculaDiasAntecipacao(this.view.getItens(), data, this.view.getRadCartaoDebitoCredito().isSelected(), this.view.getEditDiasAdicionaisPrazoMedio().getValor().intValue());
                // Values are recomputed only when the net discount is already positive; totals are
                // not recomputed on this path.
                if (this.view.getTxtValorLiquidoDesconto().getValor().compareTo(BigDecimal.ZERO) > 0) {
                    this.view.calculaValores(null);
                }
            }

        }
    }
}
