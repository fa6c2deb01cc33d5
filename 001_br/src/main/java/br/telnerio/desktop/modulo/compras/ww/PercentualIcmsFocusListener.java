/*
 * Recalculates after a real change of txtPercentualICMS, using VALOR_ICMS, or
 * BASE_ICMS_PARA_ELE_MESMO when view.isImportacao() is true, then refreshes item component status.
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
 * <p><code>PercentualIcmsFocusListener</code></p>
 * */
class PercentualIcmsFocusListener extends FocusAdapter {
	BigDecimal valor = null;

    /**
     * <p><code>PercentualIcmsFocusListener.focusGained</code></p>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valor = view.txtPercentualICMS.getValor();
    }

    /**
     * <p><code>PercentualIcmsFocusListener.focusLost</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusLost(FocusEvent evento){
    	try {

    		// Temporary events, and differences of scale only such as 18 against 18.00, return
    		// without recalculating.
    		if(Util.isTemporary(evento) || valor.compareTo(view.txtPercentualICMS.getValor()) == 0)
    			return;

    		// Evaluated at focus-loss time, so the choice follows the current isImportacao()
    		// result, not its result when focus was gained.
    		if(!view.isImportacao()){
    			view.calcularImpostos(TipoCalculoImposto.VALOR_ICMS);
    		} else {
    			view.calcularImpostos(TipoCalculoImposto.BASE_ICMS_PARA_ELE_MESMO);
    		}
    		view.atualizarStatusComponentesItens();

    	} catch (UnicoMensagemUsuarioException e) {
    		UnicoTratamentoExcecao.tratarErro(e);
    	}
    }

	PercentualIcmsFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
