/*
 * When the card debit/credit option becomes selected, zeroes and locks the additional-days field,
 * checks document due dates against the chosen date, then recomputes anticipation days, totals and
 * values.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$12 implements ItemListener {
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$12(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Item events also fire on deselection; this check makes the work run only when the option
        // is selected.
        if (this.view.radCartaoDebitoCredito.isSelected()) {
            this.view.getEditDiasAdicionaisPrazoMedio().setEnabled(false);
            // Zeroing here means the intValue passed to calculaDiasAntecipacao below is always 0
            // on this path.
            this.view.getEditDiasAdicionaisPrazoMedio().setValor(BigDecimal.ZERO);

            try {
                this.view.validaVencimentoDocumentosCartaoDebitoCredito(this.view.getEditData().getLocalDate());
            } catch (UnicoMensagemUsuarioException ex) {
                // A due-date failure is only reported; the recalculation below still runs.
                UnicoTratamentoExcecao.tratarErro(ex);
            }

            DescontoDocumentoFinanceiroItemRN.getInstance().calculaDiasAntecipacao(this.view.getItens(), this.view
                .getEditData().getLocalDate(), this.view.radCartaoDebitoCredito.isSelected(),
                    this.view.getEditDiasAdicionaisPrazoMedio().getValor().intValue());
            this.view.calculaTotais();
            this.view.calculaValores(null);
        }
    }
}
