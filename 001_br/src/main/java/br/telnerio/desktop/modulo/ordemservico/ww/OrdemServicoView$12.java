/*
 * Focus listener on the payment-condition combo that remembers its id on focusGained and, on
 * focusLost, hands the old and new ids to the view's change action.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class OrdemServicoView$12 extends FocusAdapter {
    
    private Long ultimoID = null;
    final OrdemServicoView view;
    
    OrdemServicoView$12(final OrdemServicoView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        ultimoID = view.comboCondPagamento.getValorLong();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        final Long idNova = view.comboCondPagamento.getValorLong();
        // A null new id never triggers the action, while a null old id with a non-null new id
        // does.
        if (idNova != null && (ultimoID == null || !idNova.equals(ultimoID))) {
            view.acaoAlteracaoCondicaoPagamento(ultimoID, idNova);
        }
    }
}
