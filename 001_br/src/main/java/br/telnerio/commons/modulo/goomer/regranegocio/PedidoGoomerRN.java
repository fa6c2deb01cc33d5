/*
 * Business-rule layer for PedidoGoomer that passes each query and the deletion straight to the
 * PedidoGoomerDAO from getDao. Its only addition is an existence check by order id. A DAO can be
 * injected through the second constructor, and getInstance returns the copy shared by
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.goomer.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.PedidoGoomer;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.goomer.dao.PedidoGoomerDAO;

import java.util.List;
import java.util.UUID;

public class PedidoGoomerRN extends AbstractRegraNegocio<PedidoGoomer, PedidoGoomerDAO> {

	public PedidoGoomerRN() {
		this(new PedidoGoomerDAO());
	}

	public PedidoGoomerRN(PedidoGoomerDAO dao) {
		super(dao);
	}

	public static PedidoGoomerRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoGoomerRN.class);
	}
	
	
	public PedidoGoomer buscarPorOrderId(String orderId) {
		return getDao().buscarPorOrderId(orderId);
	}
	
	/**
	 * Existence comes from a full lookup, so the whole order is loaded just to test it for null.
	 * The result is true exactly when buscarPorOrderId finds a row.
	 */
	public boolean existePedidoGoomerPorOrderId(String orderId) {
        PedidoGoomer pedido = buscarPorOrderId(orderId);
        
        return pedido != null ? true : false;
    }
	
	public boolean existePedidoPendenteUsuario() {
		return getDao().existePedidoPendenteUsuario();
	}
	
	public List<PedidoGoomer> buscarPedidosAbertos() {
		return getDao().buscarPedidosAbertos(); 
	}
	
	public  List<PedidoGoomer> buscarPedidosUltimosDias(int qtdDias) {
	    return getDao().buscarPedidosUltimosDias(qtdDias);
	}

    /**
     * The Sessao is passed unchanged, so the deletion runs under the caller's session.
     */
    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        getDao().excluirPorHashConta(hashConta, sessao);
        
    }
	

}
