/*
 * On every focus loss of the attached component, asks the view to run buscaFatorCondPagto. There
 * is no change test, so it also runs when nothing was edited.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * <p><code>CondicaoPagamentoFocusListener</code></p>
 * */
class CondicaoPagamentoFocusListener extends FocusAdapter {

    /**
     * <p><code>CondicaoPagamentoFocusListener.focusLost()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusLost(FocusEvent evento){
        super.focusLost(evento);
        view.buscaFatorCondPagto();
    }

	CondicaoPagamentoFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
