/*
 * Remembers the supplier id when the supplier field gains focus. On focus loss, it repopulates the
 * filter when the id changed or no supplier is selected.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GestaoComprasView$4 extends FocusAdapter
{
    final GestaoComprasView view;
    private Long idAnterior;
    
    GestaoComprasView$4(final GestaoComprasView view) {
        super();
        this.view = view;
    }
    
    public void focusGained(final FocusEvent e) {
        super.focusGained(e);
        // A missing supplier is stored as 0L, so leaving an empty field always repopulates the
        // filter with 0.
        this.idAnterior = ((this.view.txtFornecedor.getValor() != null) ? this.view.txtFornecedor.getValor().getId().longValue() : 0L);
    }
    
    public void focusLost(final FocusEvent e) {
        super.focusLost(e);
        final Long idAtual = (this.view.txtFornecedor.getValor() != null) ? this.view.txtFornecedor.getValor().getId().longValue() : 0L;
        // 0 means no supplier selected
        if (idAtual.equals(0L) || !idAtual.equals(this.idAnterior)) {
            this.view.populaFiltro(idAtual);
        }
    }
}
