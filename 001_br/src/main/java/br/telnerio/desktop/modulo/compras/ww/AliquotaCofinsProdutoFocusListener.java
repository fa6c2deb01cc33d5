/*
 * Recalculates the item with VALOR_COFINS when the user leaves editAliquotaCofinsProduto with a
 * value different from the one it held on entry. focusGained takes the snapshot and focusLost
 * compares against it.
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
 * <p><code>AliquotaCofinsProdutoFocusListener</code></p>
 * */
class AliquotaCofinsProdutoFocusListener extends FocusAdapter {
	/**
	 * Value of the field when focus arrived; null until the first focusGained.
	 */
	BigDecimal valor = null;

    /**
     * <p><code>AliquotaCofinsProdutoFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.editAliquotaCofinsProduto.getValor();
    }

	/**
	 * <p><code>AliquotaCofinsProdutoFocusListener.focusLost</code></p>
	 *
	 * @param evento o objeto <code>FocusEvent</code>
	 */
	@Override
	public void focusLost(FocusEvent evento) {
		try {

			// compareTo ignores scale, so 5.0 against 5.00 counts as unchanged and returns here.
			// Events flagged by Util.isTemporary also return.
			if(Util.isTemporary(evento) || valor.compareTo(view.editAliquotaCofinsProduto.getValor()) == 0)
					return;

			view.calcularImpostos(TipoCalculoImposto.VALOR_COFINS);
			// Skipped when calcularImpostos throws, because the exception jumps straight to
			// tratarErro.
			view.atualizarStatusComponentesItens();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	AliquotaCofinsProdutoFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
