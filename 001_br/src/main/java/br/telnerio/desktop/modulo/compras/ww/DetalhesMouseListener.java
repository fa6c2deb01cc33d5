/*
 * Handles clicks on the attached component. Every click asks the view to show the details button.
 * A double click while the view's transaction is editable also calls carregaItemCompraParaAlterar.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

/**
 * <p><code>DetalhesMouseListener</code></p>
 *
 */
class DetalhesMouseListener extends MouseAdapter {
    
    /**
     * <p><code>DetalhesMouseListener.mouseClicked()</code></p>
     * 
     * @param evento o objeto <code>MouseEvent</code>
     */
	@Override
    public void mouseClicked(MouseEvent evento){
        view.exibeBotaoDetalhes();
        // getClickCount() == 2 matches only the second click of a sequence, so the third event of
        // a triple click does not reload.
        if (evento.getClickCount() == 2 && view.getTransacao().isTranscaoEditavel()) {
            try {
                view.carregaItemCompraParaAlterar();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }

	DetalhesMouseListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
