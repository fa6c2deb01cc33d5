/*
 * Watches txtQtde. After a real change in value, it runs the no-argument view.calcularImpostos and
 * refreshes item component status; focusGained supplies the baseline.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class QtdeFocusListener extends FocusAdapter {
	BigDecimal valor = null;

    /**
     * <p><code>QtdeFocusListener.focusGained()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.txtQtde.getValor();
    }

	@Override
    public void focusLost(FocusEvent evento){
        try {

     		// Returns on temporary events, and when compareTo finds the values equal, for example
     		// 2 and 2.000; otherwise it recalculates.
     		if(Util.isTemporary(evento) || valor.compareTo(view.txtQtde.getValor()) == 0)
 				return;

			view.calcularImpostos();
     		// Skipped when the recalculation throws.
     		view.atualizarStatusComponentesItens();

         } catch (UnicoMensagemUsuarioException e) {
             UnicoTratamentoExcecao.tratarErro(e);
         }
    }

	QtdeFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
