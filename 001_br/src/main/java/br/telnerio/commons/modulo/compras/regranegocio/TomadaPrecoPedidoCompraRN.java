/*
 * Business rule for TomadaPrecoPedidoCompra records, backed by TomadaPrecoPedidoCompraDAO. Most
 * methods delegate directly to the DAO, and the shared instance comes from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.domain.pojo.compras.TomadaPrecoPedidoCompra;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.TomadaPrecoPedidoCompraDAO;

import java.util.List;
import java.util.Map;

public class TomadaPrecoPedidoCompraRN extends AbstractRegraNegocio<TomadaPrecoPedidoCompra, TomadaPrecoPedidoCompraDAO> {

	public TomadaPrecoPedidoCompraRN() {
		super(new TomadaPrecoPedidoCompraDAO());
	}

	public static TomadaPrecoPedidoCompraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TomadaPrecoPedidoCompraRN.class);
	}

	/**
	 * Looks up the link for one TomadaPreco id and returns its purchase-order id. It returns null
	 * when the DAO finds no link, so callers must handle null.
	 */
	public Long buscaIdPedidoCompra(final Long idTomadaPreco) {
		TomadaPrecoPedidoCompra pedidoCompra = this.getDao().buscarPorIdTomadaPreco(idTomadaPreco);
		if (pedidoCompra != null) {
			return pedidoCompra.getIdPedidoCompra();
		}
		return null;
	}

	/**
	 * Only reports whether a link exists, without loading the linked record.
	 */
	public boolean existePedidoCompraVinvulado(final Long idTomadaPreco) {
		return this.getDao().existePedidoCompraVinvulado(idTomadaPreco);
	}

	public List<TomadaPrecoPedidoCompra> buscaPorIdPedidoCompra(final Long idPedido) {
		return this.getDao().buscaPorIdPedidoCompra(idPedido);
	}

	public List<Long> buscaListaIdsPedidoCompra(List<Long> listaPedidoCompraItem) {
		return this.getDao().buscaListaIdsPedidoCompra(listaPedidoCompraItem);
	}

	/**
	 * Takes the same id list as buscaListaIdsPedidoCompra, but the DAO returns pairs of ids as a
	 * map instead of a list.
	 */
	public Map<Long, Long> buscaMapIdsPedidoCompra(List<Long> listaPedidoCompraItem) {
		return this.getDao().buscaMapIdsPedidoCompra(listaPedidoCompraItem);
	}
}
