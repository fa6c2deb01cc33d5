package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PedidoCompraCommonDAO;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import java.util.List;

public class PedidoCompraCommonRN extends AbstractRegraNegocio<PedidoCompra, PedidoCompraCommonDAO> {

	public PedidoCompraCommonRN() {
		super(new PedidoCompraCommonDAO());
	}

	public PedidoCompraCommonRN(PedidoCompraCommonDAO dao) {
		super(dao);
	}

	public static PedidoCompraCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoCompraCommonRN.class);
	}

	public String buscarCodigosPorListaId(List<Long> listaIds) {
		return getDao().buscarCodigosPorListaId(listaIds);
	}
}
