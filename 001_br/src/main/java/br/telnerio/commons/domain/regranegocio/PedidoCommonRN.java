package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PedidoCommonDAO;
import br.telnerio.commons.domain.pojo.Pedido;
import java.util.List;

public class PedidoCommonRN extends AbstractFaturamentoRN<Pedido, PedidoCommonDAO, PedidoItemCommonRN> {

	public PedidoCommonRN() {
		super(new PedidoCommonDAO());
	}

	public PedidoCommonRN(PedidoCommonDAO dao) {
		super(dao);
	}

	public static PedidoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoCommonRN.class);
	}

	public String buscarNumeroPedidoXPed(List<Long> ids) {
		return getDao().buscarNumeroPedidoXPed(ids);
	}

	public String buscarObservacaoCodigosPedidosPorListaId(List<Long> ids) {
		return getDao().buscarObservacaoCodigosPedidosPorListaId(ids);
	}
}
