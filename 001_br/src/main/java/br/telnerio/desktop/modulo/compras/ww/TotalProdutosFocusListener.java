/*
 * Runs the no-argument view.calcularImpostos and refreshes item component status when focus leaves
 * txtTotalProdutos with a value different from the one stored on focusGained.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * <p><code>TotalProdutosFocusListener</code></p>
 * */
class TotalProdutosFocusListener extends FocusAdapter {

    /**
     * <p><code>TotalProdutosFocusListener.focusGained()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.txtTotalProdutos.getValor();
    }

    /**
     * <p><code>TotalProdutosFocusListener.focusLost()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusLost(FocusEvent evento){
    	try {

    		// Temporary events return before the field is read.
    		if(Util.isTemporary(evento))
    			return;

    		// compareTo ignores scale, so 150 and 150.00 are treated as unchanged.
    		if(valor.compareTo(view.txtTotalProdutos.getValor()) == 0)
    			return;

			view.calcularImpostos();
    		view.atualizarStatusComponentesItens();

    	} catch (UnicoMensagemUsuarioException e) {
    		UnicoTratamentoExcecao.tratarErro(e);
    	}
    }

	TotalProdutosFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	/**
	 * Declared after the methods but filled by focusGained; null until then.
	 */
	BigDecimal valor = null;
	final PedidoCompraView view;

}
