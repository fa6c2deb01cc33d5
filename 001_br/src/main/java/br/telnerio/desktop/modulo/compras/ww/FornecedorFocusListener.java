/*
 * Detects a change in comboFornecedor. focusGained stores its id and entity. When the id has
 * changed, focusLost passes the new and the previous entities to executaAcoesDaTrocaDeEntidade.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.Entidade;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * <p><code>FornecedorFocusListener</code></p>
 * */
class FornecedorFocusListener extends FocusAdapter {
	Entidade entidadeAnterior = null;
	/**
	 * Starts at 0L, so a focusLost before any focusGained compares the combo against 0.
	 */
	Long idEntidade = 0L;
	final PedidoCompraView view;

    /**
     * <p><code>FornecedorFocusListener.focusGained</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        idEntidade = view.comboFornecedor.getValor();
        entidadeAnterior = view.comboFornecedor.getEntidade();
    }

    /**
     * <p><code>FornecedorFocusListener.focusLost</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusLost(FocusEvent evento){
    	// A null stored id counts as a change, so a combo that was empty on entry always runs the
    	// change actions. Temporary events are not filtered.
    	if(idEntidade == null || !idEntidade.equals(view.comboFornecedor.getValor())) {
    		view.executaAcoesDaTrocaDeEntidade(view.comboFornecedor.getEntidade(), entidadeAnterior);
    	}
    }

	FornecedorFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}
}
