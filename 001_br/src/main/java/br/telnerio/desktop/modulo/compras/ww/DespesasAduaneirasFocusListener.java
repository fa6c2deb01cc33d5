/*
 * Watches txtDespesasAduaneirasProduto and, after a real change, recalculates with BASE_ICMS and
 * refreshes item component status. The baseline comes from focusGained and the test happens in
 * focusLost.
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
 * <p><code>DespesasAduaneirasFocusListener</code></p>
 * */
class DespesasAduaneirasFocusListener extends FocusAdapter {
	/**
	 * Baseline for the change test; null until the first focusGained.
	 */
	BigDecimal valor = null;

    /**
     * <p><code>DespesasAduaneirasFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.txtDespesasAduaneirasProduto.getValor();
    }

    /**
     * <p><code>DespesasAduaneirasFocusListener.focusLost</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusLost(FocusEvent evento){
    	try {

    		// Temporary events return before the field is read.
    		if(Util.isTemporary(evento))
    			return;

    		// The comparison is numeric: 35.5 then 35.50 returns, while 35.5 then 40 continues.
    		if(valor.compareTo(view.txtDespesasAduaneirasProduto.getValor()) == 0)
    			return;

    		view.calcularImpostos(TipoCalculoImposto.BASE_ICMS);
    		// Reached only if calcularImpostos did not throw.
    		view.atualizarStatusComponentesItens();

    	} catch (UnicoMensagemUsuarioException e) {
    		UnicoTratamentoExcecao.tratarErro(e);
    	}
    }

	DespesasAduaneirasFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
