/*
 * Runs the no-argument view.calcularImpostos and refreshes item component status whenever focus
 * leaves txtPrecoUnit with a value different from its value on focusGained.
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
 * <p><code>PrecoUnitFocusListener</code></p>
 * */
class PrecoUnitFocusListener extends FocusAdapter {
	/**
	 * Null before the first focusGained.
	 */
	BigDecimal valor = null;
	final PedidoCompraView view;


	/**
	 * <p><code>PrecoUnitFocusListener.focusGained()</code></p>
	 *
	 * @param evento caso exista
	 */
	@Override
	public void focusGained(FocusEvent evento){
		valor = view.txtPrecoUnit.getValor();
	}

	/**
	 * <p><code>PrecoUnitFocusListener.focusLost()</code></p>
	 *
	 * @param evento caso exista
	 */
	@Override
	public void focusLost(FocusEvent evento){
		try {

			// compareTo ignores scale: 9.9 then 9.90 returns, while 9.9 then 10 recalculates.
			// Temporary events return too.
			if(Util.isTemporary(evento) || valor.compareTo(view.txtPrecoUnit.getValor()) == 0)
				return;

			view.calcularImpostos();
			// Runs only after a successful recalculation.
			view.atualizarStatusComponentesItens();

		} catch (UnicoMensagemUsuarioException e) {
			// Shows the message to the user instead of letting it leave the handler.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	PrecoUnitFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}
}
