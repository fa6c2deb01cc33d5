/*
 * Recalculates with VALOR_PIS when focus leaves editAliquotaPisProduto holding a value different
 * from the one it had when focus arrived, then refreshes item component status. Errors are routed
 * to UnicoTratamentoExcecao.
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
 * <p><code>AliquotaPisProdutoFocusListener</code></p>
 * */
class AliquotaPisProdutoFocusListener extends FocusAdapter {
	/**
	 * Snapshot taken in focusGained; null until then.
	 */
	BigDecimal valor = null;

    /**
     * <p><code>AliquotaPisProdutoFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.editAliquotaPisProduto.getValor();
    }

	/**
	 * <p><code>AliquotaPisProdutoFocusListener.focusLost</code></p>
	 *
	 * @param evento o objeto <code>FocusEvent</code>
	 */
	@Override
	public void focusLost(FocusEvent evento) {
		try {
			// Temporary events per Util.isTemporary return without recalculating, and so do
			// numerically equal values (3 against 3.000 under compareTo).
			if(Util.isTemporary(evento) || valor.compareTo(view.editAliquotaPisProduto.getValor()) == 0)
					return;

			view.calcularImpostos(TipoCalculoImposto.VALOR_PIS);
			// Skipped when the recalculation throws.
			view.atualizarStatusComponentesItens();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	AliquotaPisProdutoFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
