/*
 * Business rule for order items. It forwards the delivery/pickup query and the look-up by ids to
 * the DAO, and geraItemPorMap builds an item from one map of values read off a mobile device file.
 * That method needs the order codes already mapped to ids, so each order must be written before
 * its items.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PedidoItemCommonDAO;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Produto;
import java.math.BigDecimal;
import java.util.Map;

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

	/** Writes an item, read off a mobile device file, into the order whose mobile code it names (orders: code -> id). */
	public void geraItemPorMap(Sessao sessao, Map<String, Object> map, Map<String, Long> pedidos) throws UnicoMensagemUsuarioException {
		Object codigoPedido = map.get(IiIIiiiiiiIiiI(""));
		// The order code is looked up by its string form, so the map's keys must be those strings.
		Long idPedido = pedidos != null && codigoPedido != null ? pedidos.get(codigoPedido.toString()) : null;
		Produto produto = ProdutoCommonRN.getInstance().buscarPorCodigo((String) map.get(IiIIiiiiiiIiiI("")));
		// An item whose order or product cannot be found is skipped silently, with no error
		// raised.
		if (idPedido == null || produto == null) {
			return;
		}
		BigDecimal quantidade = (BigDecimal) map.get("");
		BigDecimal preco = (BigDecimal) map.get(IiIIiiiiiiIiiI(""));
		BigDecimal desconto = (BigDecimal) map.get(IiIIiiiiiiIiiI(""));
		PedidoItem item = new PedidoItem();
		item.setIddav(idPedido);
		item.setIdproduto(produto.getId());
		item.setQuantidade(quantidade);
		item.setPreco(preco);
		item.setDesconto(desconto);
		if (quantidade != null && preco != null) {
			// The discount is an amount, not a rate: 3 × 10.00 − 5.00 = 25.00. Without quantity or
			// price the total stays unset.
			item.setTotal(quantidade.multiply(preco).subtract(desconto != null ? desconto : BigDecimal.ZERO));
		}
		incluir(item, sessao);
	}
}
