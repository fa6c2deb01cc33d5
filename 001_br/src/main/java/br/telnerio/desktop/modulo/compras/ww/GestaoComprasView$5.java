/*
 * Keeps the manufacturer selected when the field gains focus. On focus loss, it reloads the brand
 * field only if the manufacturer id differs.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.Entidade;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GestaoComprasView$5 extends FocusAdapter
{
    final GestaoComprasView view;
    private Entidade fabricanteAnterior;
    
    GestaoComprasView$5(final GestaoComprasView view) {
        super();
        this.view = view;
    }
    
    public void focusGained(final FocusEvent e) {
        super.focusGained(e);
        this.fabricanteAnterior = this.view.editFabricante.getValor();
    }
    
    public void focusLost(final FocusEvent e) {
        super.focusLost(e);
        final Entidade fabricanteAtual = this.view.editFabricante.getValor();
        // A missing manufacturer maps to 0. Clearing a selected manufacturer therefore counts as a
        // change, while leaving an empty field empty does not.
        final Long idAnterior = (this.fabricanteAnterior != null) ? this.fabricanteAnterior.getId().longValue() : 0L;
        final Long idAtual = (fabricanteAtual != null) ? fabricanteAtual.getId().longValue() : 0L;
        if (!idAnterior.equals(idAtual)) {
            this.view.getEditMarca().atualizaDados();
        }
    }
}
