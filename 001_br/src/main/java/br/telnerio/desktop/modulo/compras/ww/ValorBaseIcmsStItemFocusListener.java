/*
 * Recalculates with BASE_ICMS_ST_PRESUMIDO when focus leaves txtValorBaseIcmsSTItem with a value
 * numerically different from its value on focusGained, then refreshes item component status.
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
 * <p><code>ValorBaseIcmsStItemFocusListener</code></p>
 * */
class ValorBaseIcmsStItemFocusListener extends FocusAdapter {
	/**
	 * Baseline for the change test; null before focusGained.
	 */
	BigDecimal valor = null;

    /**
     * <p><code>ValorBaseIcmsStItemFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.txtValorBaseIcmsSTItem.getValor();
    }

    /**
     * <p><code>ValorBaseIcmsStItemFocusListener.focusLost</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusLost(FocusEvent evento){
    	try {

    		// compareTo makes 500 and 500.00 equal, so that exit returns. Temporary events return
    		// too.
    		if(Util.isTemporary(evento) || valor.compareTo(view.txtValorBaseIcmsSTItem.getValor()) == 0)
    			return;

    		view.calcularImpostos(TipoCalculoImposto.BASE_ICMS_ST_PRESUMIDO);
    		// Skipped if calcularImpostos throws.
    		view.atualizarStatusComponentesItens();

    	} catch (UnicoMensagemUsuarioException e) {
    		// Shows the message; nothing propagates out of the listener.
    		UnicoTratamentoExcecao.tratarErro(e);
    	}
    }

	ValorBaseIcmsStItemFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
