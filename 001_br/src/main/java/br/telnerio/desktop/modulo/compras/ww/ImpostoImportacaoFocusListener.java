/*
 * Watches txtValorImpostoImportacaoProduto but keeps its baseline on the view, in
 * impostoImportacaoAnterior, rather than in this listener. When focus leaves with a different
 * value, it recalculates with BASE_ICMS and refreshes item component status.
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
 * <p><code>ImpostoImportacaoFocusListener</code></p>
 * */
class ImpostoImportacaoFocusListener extends FocusAdapter {

    /**
     * <p><code>ImpostoImportacaoFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
    	// This is shared view state: any other code that writes impostoImportacaoAnterior changes
    	// what focusLost compares against.
    	view.impostoImportacaoAnterior = view.txtValorImpostoImportacaoProduto.getValor();
    }

	/**
	 * <p><code>ImpostoImportacaoFocusListener.focusLost</code></p>
	 *
	 * @param evento o objeto <code>FocusEvent</code>
	 */
	@Override
	public void focusLost(FocusEvent evento) {
		try {

			if(Util.isTemporary(evento))
				return;
			// compareTo ignores scale, so 12.3 and 12.30 return. Temporary events have already
			// returned above.
			if(view.impostoImportacaoAnterior.compareTo(view.txtValorImpostoImportacaoProduto.getValor()) == 0)
				return;

			view.calcularImpostos(TipoCalculoImposto.BASE_ICMS);
			// Skipped if the recalculation throws.
			view.atualizarStatusComponentesItens();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	ImpostoImportacaoFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
