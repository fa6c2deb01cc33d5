/*
 * Calls view.atualizarTributacoesOperacaoFiscal when focus leaves comboOperacaoFiscal with an id
 * different from the one read on focusGained.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * <p><code>OperacaoFiscalFocusListener</code></p>
 * */
class OperacaoFiscalFocusListener extends FocusAdapter {
	/**
	 * Starts at 0L before the first focusGained; it may become null when the combo has no value.
	 */
	private Long ultimoIdSelecionado = 0L;
	final PedidoCompraView view;

    /**
     * <p><code>OperacaoFiscalFocusListener.focusGained()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
    	ultimoIdSelecionado = view.comboOperacaoFiscal.getValorLong();
    }

	/**
	 * <p><code>OperacaoFiscalFocusListener.focusLost()</code></p>
	 *
	 * @param evento o objeto <code>FocusEvent</code>
	 */
	@Override
	public void focusLost(FocusEvent evento) {
		Long valorAtualCombo = view.comboOperacaoFiscal.getValorLong();
		// A null snapshot never matches, so a combo that was empty on entry triggers the update
		// even if it is still empty. Temporary events are not filtered.
		if(ultimoIdSelecionado != null && ultimoIdSelecionado.equals(valorAtualCombo)){
			return;
		}
		view.atualizarTributacoesOperacaoFiscal();
	}

	OperacaoFiscalFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

}
