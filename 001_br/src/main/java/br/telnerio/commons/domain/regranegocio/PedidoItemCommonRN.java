package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PedidoItemCommonDAO;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class PedidoItemCommonRN extends AbstractFaturamentoItemRN<PedidoItem, PedidoItemCommonDAO> {

	public PedidoItemCommonRN() {
		super(new PedidoItemCommonDAO());
	}

	public PedidoItemCommonRN(PedidoItemCommonDAO dao) {
		super(dao);
	}

	public static PedidoItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoItemCommonRN.class);
	}

	public List<MapResultSet> buscarDadosEntregaRetiradaPedidos(final Long idEmpresa, final Long idEstabelecimento, final TipoRetiradaEntregaItem tipoRetirada, final LocalDateTime dataInicio,
            final LocalDateTime dataFim, final Long idCliente, final Long idsExcluidos[], final Long idVendedor, final String texto, final Long idTransportadora, final String codigo, final Long idUsuario,
            final LocalDate dataInicioEntrega, final LocalDate dataFimEntrega) {
		return getDao().buscarDadosEntregaRetiradaPedidos(idEmpresa, idEstabelecimento, tipoRetirada, dataInicio, dataFim, idCliente, idsExcluidos, idVendedor, texto, idTransportadora, codigo, idUsuario, dataInicioEntrega, dataFimEntrega);
	}

	public List<PedidoItem> buscarPorIds(final Long... ids) {
		return getDao().buscarPorIds(ids);
	}
}
