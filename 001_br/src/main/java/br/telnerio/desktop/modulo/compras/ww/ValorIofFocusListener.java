/*
 * Watches txtValorIOFProduto. When focus leaves it with a changed value, it recalculates with
 * BASE_PIS and refreshes item component status; the value read on focusGained is the baseline.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * <p><code>ValorIofFocusListener</code></p>
 * */
class ValorIofFocusListener extends FocusAdapter {
	/**
	 * Baseline; null until the first focusGained.
	 */
	BigDecimal valor = null;

    /**
     * <p><code>ValorIofFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.txtValorIOFProduto.getValor();
    }

    /**
     * <p><code>ValorIofFocusListener.focusLost</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusLost(FocusEvent evento){
    	try {

    		// Temporary events return before the field is read.
    		if(Util.isTemporary(evento))
    			return;

    		// compareTo ignores scale, so 3.2 and 3.20 count as unchanged.
    		if(valor.compareTo(view.txtValorIOFProduto.getValor()) == 0)
    			return;

    		view.calcularImpostos(TipoCalculoImposto.BASE_PIS);
    		// Skipped when the recalculation throws.
    		view.atualizarStatusComponentesItens();

    	} catch (UnicoMensagemUsuarioException e) {
    		UnicoTratamentoExcecao.tratarErro(e);
    	}
    }

	ValorIofFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
