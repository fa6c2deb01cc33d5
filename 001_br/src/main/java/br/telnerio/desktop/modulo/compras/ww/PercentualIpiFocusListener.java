/*
 * Watches txtPercentualIPI. focusLost compares the field with the value captured on focusGained,
 * and a real change calls view.calcularImpostos with VALOR_IPI followed by
 * atualizarStatusComponentesItens.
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
 * <p><code>PercentualIpiFocusListener</code></p>
 * */
class PercentualIpiFocusListener extends FocusAdapter {
	/**
	 * Null until the first focusGained.
	 */
	BigDecimal valor = null;
	final PedidoCompraView view;

	/**
	 * <p><code>PercentualIpiFocusListener.focusGained()</code></p>
	 *
	 * @param evento caso exista
	 */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.txtPercentualIPI.getValor();
    }

	/**
	 * <p><code>PercentualIpiFocusListener.focusLost()</code></p>
	 *
	 * @param evento caso exista
	 */
	@Override
    public void focusLost(FocusEvent evento){
    	try {
    		// Returns on temporary events and on numerically equal values, for example 10 and
    		// 10.00 under compareTo.
    		if(Util.isTemporary(evento) || valor.compareTo(view.txtPercentualIPI.getValor()) == 0)
    			return;

    		view.calcularImpostos(TipoCalculoImposto.VALOR_IPI);
    		view.atualizarStatusComponentesItens();
    	} catch (UnicoMensagemUsuarioException e) {
    		// Shows the message; the status refresh is skipped when the recalculation threw.
    		UnicoTratamentoExcecao.tratarErro(e);
    	}
    }

	PercentualIpiFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}
}
