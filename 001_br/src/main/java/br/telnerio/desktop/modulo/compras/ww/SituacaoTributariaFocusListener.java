/*
 * Watches the selected index of comboSituacaoTributariaProduto. On a change it recalculates with
 * REDUCAO_BASE_ICMS, refreshes item component status and then moves focus to the next component.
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
 * <p><code>SituacaoTributariaFocusListener</code></p>
 * */
class SituacaoTributariaFocusListener extends FocusAdapter {
	/**
	 * Starts at 0, so before any focusGained, index 0 reads as unchanged.
	 */
	Integer valor = 0;
	final PedidoCompraView view;

    /**
     * <p><code>SituacaoTributariaFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
    	valor = view.comboSituacaoTributariaProduto.getSelectedIndex();
    }

	/**
	 * <p><code>SituacaoTributariaFocusListener.focusLost</code></p>
	 *
	 * @param evento o objeto <code>FocusEvent</code>
	 */
	@Override
	public void focusLost(FocusEvent evento) {
		try {

			// valor is unboxed to int for the comparison: index 3 then 3 returns, while 3 then 4
			// continues. Temporary events also return.
			if(Util.isTemporary(evento) || valor == view.comboSituacaoTributariaProduto.getSelectedIndex())
				return;

			view.calcularImpostos(TipoCalculoImposto.REDUCAO_BASE_ICMS);
			view.atualizarStatusComponentesItens();
			// Focus moves on only after a successful recalculation and refresh; on an exception it
			// stays where it is.
			view.comboSituacaoTributariaProduto.transferFocus();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	SituacaoTributariaFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

}
