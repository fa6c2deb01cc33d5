/*
 * Business rules for temporary order items: listing and deleting the items of one temporary order,
 * both passed straight to PedidoTemporarioItemDAO. The instance is fetched from PoolRegraNegocio
 * on first use and then kept in a static field.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporarioItem;
import br.telnerio.commons.domain.regranegocio.PedidoTemporarioItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.PedidoTemporarioItemDAO;

import java.util.List;

public class PedidoTemporarioItemRN extends PedidoTemporarioItemCommonRN {

	private static PedidoTemporarioItemRN instance;

	public PedidoTemporarioItemRN() {
		super(new PedidoTemporarioItemDAO());
	}
	
	/**
	 * Only the first call, or a call after the field is still null, asks the pool; later calls
	 * return the stored instance.
	 */
	public static PedidoTemporarioItemRN getInstance() {
		if (instance == null) {
			instance = (PedidoTemporarioItemRN) PoolRegraNegocio.getInstance().getRegraNegocio(PedidoTemporarioItemRN.class);
		}
		return instance;
	}
	
	public List<PedidoTemporarioItem> buscaListaPorIdPedidoTemporario(Long idPedidoTemporario) {
		return getDao().buscaListaPorIdPedidoTemporario(idPedidoTemporario);
	}
	
	public void excluiListaPorIdPedidoTemporario(Sessao sessao, Long idPedidoTemporario) {
		getDao().excluiListaPorIdPedidoTemporario(sessao, idPedidoTemporario);
	}

	@Override
	public PedidoTemporarioItemDAO getDao() {
		// The cast relies on the base keeping the PedidoTemporarioItemDAO that the constructor
		// supplies.
		return (PedidoTemporarioItemDAO) super.getDao();
	}
}
