/*
 * Business rule for TomadaPrecoItemPedidoCompra records, backed by TomadaPrecoItemPedidoCompraDAO.
 * Each query method hands its work to the DAO, and the shared instance comes from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItemPedidoCompra;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.TomadaPrecoItemPedidoCompraDAO;

import java.util.List;
import java.util.stream.Collectors;

public class TomadaPrecoItemPedidoCompraRN extends AbstractRegraNegocio<TomadaPrecoItemPedidoCompra, TomadaPrecoItemPedidoCompraDAO> {

	public TomadaPrecoItemPedidoCompraRN() {
		super(new TomadaPrecoItemPedidoCompraDAO());
	}

	/**
	 * Returns the instance that PoolRegraNegocio holds for this class, rather than building a new
	 * one.
	 */
	public static TomadaPrecoItemPedidoCompraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TomadaPrecoItemPedidoCompraRN.class);
	}

	/**
	 * Passes both ids to the DAO unchanged and returns its single id result.
	 */
	public Long buscaIdPedidoCompraItem(final Long idPedidoCompra, final Long idPedidoCompraItem) {
		return this.getDao().buscaIdPedidoCompraItem(idPedidoCompra, idPedidoCompraItem);
	}

	public List<TomadaPrecoItemPedidoCompra> buscarPorIdPedidoCompraItem(Long idPedidoCompraItem) {
		return this.getDao().buscarPorIdPedidoCompraItem(idPedidoCompraItem);
	}

	/**
	 * Keeps only the items marked as chosen and passes their getIdTomadaPreco values to the DAO,
	 * in list order and including repeats. When nothing is chosen, the DAO gets an empty list.
	 */
	public List<Long> buscaListaIdsPedidoCompraItem(List<TomadaPrecoItem> listaPedidoCompraItem) {
		List<Long> listaCodigos = listaPedidoCompraItem.stream()
				.filter(TomadaPrecoItem::isEscolhido)
				.map(TomadaPrecoItem::getIdTomadaPreco)
				.collect(Collectors.toList());
		return this.getDao().buscaListaIdsPedidoCompraItem(listaCodigos);
	}
}
