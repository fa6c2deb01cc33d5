/*
 * Tracks the selected index of comboOrigemProduto. When focus leaves with a different index, it
 * recalculates with CST_ICMS and refreshes item component status.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * <p><code>OrigemProdutoFocusListener</code></p>
 * */
class OrigemProdutoFocusListener extends FocusAdapter {
	/**
	 * Starts at 0, so before any focusGained, index 0 reads as unchanged.
	 */
	Integer valor = 0;

    /**
     * <p><code>OrigemProdutoFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.comboOrigemProduto.getSelectedIndex();
    }

    /**
     * <p><code>OrigemProdutoFocusListener.focusLost</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusLost(FocusEvent evento){
    	try {

    		// valor is unboxed and compared as an int: index 1 then 1 returns, while 1 then 2
    		// recalculates. Temporary events also return.
    		if(Util.isTemporary(evento) || valor == view.comboOrigemProduto.getSelectedIndex())
    			return;

    		view.calcularImpostos(TipoCalculoImposto.CST_ICMS);
    		// Reached only when calcularImpostos returns normally.
    		view.atualizarStatusComponentesItens();

    	} catch (UnicoMensagemUsuarioException e) {
    		UnicoTratamentoExcecao.tratarErro(e);
    	}
    }

	OrigemProdutoFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
