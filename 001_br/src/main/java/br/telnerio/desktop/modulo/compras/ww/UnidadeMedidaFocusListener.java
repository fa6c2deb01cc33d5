/*
 * Watches comboUnidadeMedida and, on focus loss, runs the no-argument calcularImpostos followed by
 * a refresh of item component status, unless the skip rule below applies.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class UnidadeMedidaFocusListener extends FocusAdapter {

    /**
     * <p><code>UnidadeMedidaFocusListener.focusGained()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.comboUnidadeMedida.getValorLong();
    }

	/**
	 * <p><code>UnidadeMedidaFocusListener.focusLost()</code></p>
	 *
	 * @param evento o objeto <code>FocusEvent</code>
	 */
	@Override
	public void focusLost(FocusEvent evento) {
		try {
			// The early return needs one of these conditions and also a null getIdUnidadeMedida().
			// When a unit id is present, the recalculation runs even for temporary events or
			// unchanged values. The snapshot is read with getValorLong and compared here with
			// getValor.
			if(Util.isTemporary(evento) || view.itemPedido == null
					|| valor == null || valor.equals(view.comboUnidadeMedida.getValor())) {

				if(view.comboUnidadeMedida.getIdUnidadeMedida() == null)
					return;
			}
			
			view.calcularImpostos();
			view.atualizarStatusComponentesItens();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Set from getValorLong on focusGained; null before that.
	 */
	private Long valor = null;
	final PedidoCompraView view;

	UnidadeMedidaFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}
}
