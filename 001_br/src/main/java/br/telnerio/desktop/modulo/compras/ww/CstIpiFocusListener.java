/*
 * Watches comboCstIpi by selected index. focusGained records the index, and when the index has
 * changed, focusLost recalculates with MODO_CALCULO_IPI, refreshes item component status and moves
 * focus onward.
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
 * <p><code>CstIpiFocusListener</code></p>
 * */
class CstIpiFocusListener extends FocusAdapter {
	Integer valor = null;

	CstIpiFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	/**
	 * <p><code>CstIpiFocusListener.focusGained</code></p>
	 *
	 * @param evento caso exista
	 */
	@Override
	public void focusGained(FocusEvent evento){
		valor = view.comboCstIpi.getSelectedIndex();
	}

	/**
	 *
	 * @param evento caso exista
	 */
	@Override
	public void focusLost(FocusEvent evento){
		try {
    		// valor is unboxed and compared with the int index, so the test is numeric: 2 against
    		// 2 returns, while 2 against 3 recalculates.
    		if(Util.isTemporary(evento) || valor == view.comboCstIpi.getSelectedIndex())
    			return;

    		view.calcularImpostos(TipoCalculoImposto.MODO_CALCULO_IPI);
    		view.atualizarStatusComponentesItens();
			// Passes focus to the next component only after a successful recalculation and
			// refresh.
			view.comboCstIpi.transferFocus();
    	} catch (UnicoMensagemUsuarioException e) {
    		UnicoTratamentoExcecao.tratarErro(e);
    	}
	}

	final PedidoCompraView view;
}
