/*
 * Makes the view move focus onward from btnGravaProduto whenever the mouse enters or presses on
 * it, so the field that held focus gets its focusLost.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

/**
 * <p><code>GravaProdutoMouseListener</code></p>
 * 
 * */
class GravaProdutoMouseListener extends MouseAdapter {

    /**
     * <p><code>GravaProdutoMouseListener.mousePressed()</code></p>
     *
     * @param evento o objeto <code>MouseEvent</code>
     */
	@Override
    public void mousePressed(MouseEvent evento){
        // Runs before the superclass call; MouseAdapter's own method does nothing.
        view.btnGravaProduto.transferFocus();
        super.mousePressed(evento);
    }

    /**
     * <p><code>GravaProdutoMouseListener.mouseEntered()</code></p>
     *
     * @param evento o objeto <code>MouseEvent</code>
     */
	@Override
    public void mouseEntered(MouseEvent evento){
        view.btnGravaProduto.transferFocus();
        super.mouseEntered(evento);
    }

	GravaProdutoMouseListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
