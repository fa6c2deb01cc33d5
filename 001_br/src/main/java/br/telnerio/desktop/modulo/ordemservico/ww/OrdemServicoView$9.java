/*
 * Focus listener on the object field that keeps the previous object id in the view. When the view
 * reports a change of object, it loads the new object's data or clears the detail text.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.Objeto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class OrdemServicoView$9 extends FocusAdapter {
    
    final OrdemServicoView view;
    
    OrdemServicoView$9(final OrdemServicoView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        // A value just returned from the prompt is skipped, so the stored previous id is not
        // overwritten by the prompt's result.
        if (!view.getTxtObjeto().isValorRetornadoDePrompt()) {
            if (view.getTxtObjeto().getValor() != null) {
                view.idObjetoAnterior = view.getTxtObjeto().getValor().getId();
            } else {
                view.idObjetoAnterior = null;
            }
        }
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        Objeto obj = null;
        if ((obj = view.getTxtObjeto().getValor()) != null && view.isTrocouObjeto()) {
            view.carregarDadosObjeto(obj);
            // Once a prompt-chosen object is loaded, its id becomes the new previous id.
            if (view.getTxtObjeto().isValorRetornadoDePrompt()) {
                view.idObjetoAnterior = view.getTxtObjeto().getValor().getId();
            }
        } else if (obj == null && view.isTrocouObjeto()) {
            // When the object was removed and the view reports a change, the detail text is
            // emptied.
            view.getTxtDetalheObjeto().setValor("");
        }
    }
}
