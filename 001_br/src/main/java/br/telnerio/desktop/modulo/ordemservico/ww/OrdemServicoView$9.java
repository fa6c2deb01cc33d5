package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.Objeto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class OrdemServicoView$9 extends FocusAdapter {
    
    final OrdemServicoView this$0;
    
    OrdemServicoView$9(final OrdemServicoView f) {
        Objects.requireNonNull(f);
        this$0 = f;
        super();
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        // When the value came back from the prompt, the stored previous id is left as it was.
        if (!this$0.getTxtObjeto().isValorRetornadoDePrompt()) {
            if (this$0.getTxtObjeto().getValor() != null) {
                this$0.idObjetoAnterior = this$0.getTxtObjeto().getValor().getId();
            } else {
                this$0.idObjetoAnterior = null;
            }
        }
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        Objeto obj = null;
        // Object data loads only when an object is set and isTrocouObjeto reports a change; after
        // a prompt selection its id becomes the new previous id.
        if ((obj = this$0.getTxtObjeto().getValor()) != null && this$0.isTrocouObjeto()) {
            this$0.carregarDadosObjeto(obj);
            if (this$0.getTxtObjeto().isValorRetornadoDePrompt()) {
                this$0.idObjetoAnterior = this$0.getTxtObjeto().getValor().getId();
            }
        } else if (obj == null && this$0.isTrocouObjeto()) {
            this$0.getTxtDetalheObjeto().setValor("");
        }
    }
}
