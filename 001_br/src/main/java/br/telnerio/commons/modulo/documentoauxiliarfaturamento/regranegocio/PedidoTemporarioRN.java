/*
 * Business rules for temporary orders, built on a common base with a PedidoTemporarioDAO.
 * buscarPedidoTemporario passes the session to the DAO to find the session's temporary order. The
 * instance comes from PoolRegraNegocio once and is then kept in a static field.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporario;
import br.telnerio.commons.domain.regranegocio.PedidoTemporarioCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.PedidoTemporarioDAO;

/**
 * Classe que faz a regra de negócio dos pojos {@link PedidoTemporario}
 * 
 */

public class PedidoTemporarioRN extends PedidoTemporarioCommonRN {

	private static PedidoTemporarioRN instance;

	public PedidoTemporarioRN() {
		super(new PedidoTemporarioDAO());
	}
	
	/**
	 * The pool is asked only while the static field is null; after that the stored instance is
	 * returned.
	 */
	public static PedidoTemporarioRN getInstance() {
		if (instance == null) {
			instance = (PedidoTemporarioRN) PoolRegraNegocio.getInstance().getRegraNegocio(PedidoTemporarioRN.class);
		}
		return instance;
	}
	
	public PedidoTemporario buscarPedidoTemporario(Sessao sessao) {
		return getDao().buscarPedidoTemporario(sessao);
	}
	
	@Override
	public PedidoTemporarioDAO getDao() {
		// The cast holds because the constructor gives the base a PedidoTemporarioDAO.
		return (PedidoTemporarioDAO) super.getDao();
	}
}
