package br.telnerio.desktop.modulo.ordemservico.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class OrdemServicoView$12 extends FocusAdapter {
    
    private Long ultimoID = null;
    final OrdemServicoView this$0;
    
    OrdemServicoView$12(final OrdemServicoView f) {
        Objects.requireNonNull(f);
        this$0 = f;
        super();
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        ultimoID = this$0.comboCondPagamento.getValorLong();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        final Long idNova = this$0.comboCondPagamento.getValorLong();
        // Clearing the combo never triggers the change action; a null previous value counts as a
        // change to any non-null id.
        if (idNova != null && (ultimoID == null || !idNova.equals(ultimoID))) {
            this$0.acaoAlteracaoCondicaoPagamento(ultimoID, idNova);
        }
    }
}
