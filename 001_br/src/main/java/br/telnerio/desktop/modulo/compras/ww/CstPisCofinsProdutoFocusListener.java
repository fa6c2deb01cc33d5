/*
 * Detects a change in comboCstPisCofinsProduto by comparing the id of the selected item at focus
 * gain and at focus loss. On a change it recalculates with BASE_PIS and refreshes item component
 * status.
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
 * <p><code>CstPisCofinsProdutoFocusListener</code></p>
 * */
class CstPisCofinsProdutoFocusListener extends FocusAdapter {
	String valor = null;

    /**
     * <p><code>CstPisCofinsProdutoFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        // Stores the selected item's id, or null when nothing is selected.
        valor = view.comboCstPisCofinsProduto.getSelectedItem() != null
        		? view.comboCstPisCofinsProduto.getSelectedItem().getId()
                : null;
    }

	/**
	 * <p><code>CstPisCofinsProdutoFocusListener.focusLost</code></p>
	 *
	 * @param evento o objeto <code>FocusEvent</code>
	 */
	@Override
	public void focusLost(FocusEvent evento) {
		try {

			String cstAtual = view.comboCstPisCofinsProduto.getSelectedItem() != null
					? view.comboCstPisCofinsProduto.getSelectedItem().getId()
					: null;

				// Returns only when the stored id is non-null and equal to the current one. A null
				// snapshot recalculates unless the event is temporary, for example when moving
				// from no selection to any entry, or when staying empty.
				if(Util.isTemporary(evento) || valor != null && valor.equals(cstAtual))
					return;

			view.calcularImpostos(TipoCalculoImposto.BASE_PIS);
			view.atualizarStatusComponentesItens();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	CstPisCofinsProdutoFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
