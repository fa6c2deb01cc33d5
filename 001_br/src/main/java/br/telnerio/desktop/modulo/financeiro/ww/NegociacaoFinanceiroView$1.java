/*
 * Keeps the negotiation date and its validity date in step: when an action fires on the date
 * editor and the entered date differs from the stored dataNegociacao, it reloads the origin
 * documents, stores the new date and recomputes validity.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NegociacaoFinanceiroView$1 implements ActionListener {
    final NegociacaoFinanceiroView view;

    NegociacaoFinanceiroView$1(NegociacaoFinanceiroView view) {
        super();
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        // A date equal to the stored one is ignored, so repeated actions skip the reload. The
        // reload runs before dataNegociacao is overwritten.
        if (view.dataNegociacao.compareTo(view.editDataNegociacao.getLocalDate()) != 0) {
            view.carregaDocumentosOrigem(view.getTableDocumentosOrigem().getFonteDados());
            view.dataNegociacao = view.editDataNegociacao.getLocalDate();
            // Validity is the new date plus the day count in integer property 371 for the current
            // filial; for example, 30 days from 10 March gives 9 April.
            view
                    .getEditDataValidadeNegociacao()
                    .setValor(view.dataNegociacao
                            .plusDays(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 371)));
        }
    }
}
