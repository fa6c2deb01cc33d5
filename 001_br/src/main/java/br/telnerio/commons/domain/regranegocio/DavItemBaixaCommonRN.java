/*
 * Records and removes quantity movements (DavItemBaixa) that tie order items to invoice items, and
 * then refreshes the orders those movements touch. gravaBaixaInclusao writes one movement per
 * invoice item. excluiBaixaPorIdNotaFiscal deletes the movements of an invoice and collects the
 * linked order item ids. agrupaItensPorDav turns those ids into a map of order to items, and
 * atualizaStatusDav uses that map to recompute status, e-commerce status and financial total
 * before saving each order. possuiBaixas nets movements itself; most other methods pass straight
 * to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DavItemBaixaCommonDAO;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.DavItemBaixa;
import br.telnerio.commons.domain.pojo.HistoricoBaixaPedido;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.pdv.regranegocio.RequisicaoExternaRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class DavItemBaixaCommonRN extends AbstractRegraNegocio<DavItemBaixa, DavItemBaixaCommonDAO> {

	public DavItemBaixaCommonRN() {
		super(new DavItemBaixaCommonDAO());
	}

	public DavItemBaixaCommonRN(DavItemBaixaCommonDAO DavItemBaixaCommonDAO) {
		super(DavItemBaixaCommonDAO);
	}

	/**
	 * An ENTRADA invoice gives an entry movement with NOTA_ENTRADA history. Any other type gives
	 * an exit with NOTA_SAIDA. tipo must not be null, because equals is called on it.
	 */
	public void gravaBaixaInclusao(Sessao sessao, NotaFiscalItem itemNota, TipoNotaFiscal tipo) throws UnicoMensagemUsuarioException {
		DavItemBaixa baixa = new DavItemBaixa();
		if (tipo.equals(TipoNotaFiscal.ENTRADA)) {
			baixa.setTipoMovimento(TipoMovimento.ENTRADA);
			baixa.setHistoricoBaixaPedido(HistoricoBaixaPedido.NOTA_ENTRADA);
		} else {
			baixa.setTipoMovimento(TipoMovimento.SAIDA);
			baixa.setHistoricoBaixaPedido(HistoricoBaixaPedido.NOTA_SAIDA);
		}
		baixa.setQuantidade(itemNota.getQuantidade());
		baixa.setIdDavItem(itemNota.getIdDavItem());
		baixa.setIdNotaFiscalItem(itemNota.getId());
		gravar(0, baixa, sessao);
	}

	public void excluiBaixaPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		NotaFiscalItemCommonRN notaFiscalItemRN = NotaFiscalItemCommonRN.getInstance();
		List listaNotaItem = notaFiscalItemRN.buscarListaValoresByIdNotaFiscal(idNotaFiscal,
				new String[] { "", BlocoXPendenteResponse.IiIIiiiiiiIiiI("") });
		// A null result leaves everything untouched: nothing is deleted and no order is refreshed.
		if (listaNotaItem != null) {
			List<Long> idsDav = new ArrayList<>(listaNotaItem.size());
			for (Map valores : (List<Map>) listaNotaItem) {

				Long idDavItem = (Long) valores.get(PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
				// Invoice items with a null or zero order item id are skipped, so their movements
				// are neither deleted here nor used to refresh an order.
				if (!Util.longNullOuZero(idDavItem)) {
					Long idItemNotaFiscal = (Long) valores.get("");
					getDao().excluirBaixaPorItemNotaFiscal(sessao, idItemNotaFiscal);
					idsDav.add(idDavItem);
				}
			}
			// Orders are refreshed only when at least one linked item was found.
			if (!Util.listNullOrEmpty(idsDav)) {
				atualizaStatusDav(sessao, agrupaItensPorDav(idsDav));
			}
		}
	}

	/**
	 * Atualiza o status, o status do e-commerce e o valor financeiro dos pedidos.
	 */
	public void atualizaStatusDav(Sessao sessao, Map<Pedido, List<PedidoItem>> itensPorPedido)
			throws UnicoMensagemUsuarioException {
		PedidoCommonRN pedidoRN = PedidoCommonRN.getInstance();
		for (Map.Entry<Pedido, List<PedidoItem>> entry : itensPorPedido.entrySet()) {
			Pedido pedido = entry.getKey();
			// The status is recomputed from the order's current state before anything else is
			// changed.
			pedido.setStatus(pedidoRN.buscaStatusPedidoAtualizado(pedido));
			// The e-commerce status is recomputed only for orders with a financial transaction
			// that are not pending cancellation or cancelled, so those two states are never
			// overwritten here.
			if (!Util.longNullOuZero(pedido.getIdTransacaoFinanceira())
					&& !StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.equals(pedido.getIdStatusPedidoEcommerce())
					&& !StatusPedidoEcommerce.CANCELADO.equals(pedido.getIdStatusPedidoEcommerce())) {
				pedido.setIdStatusPedidoEcommerce(pedidoRN.buscaStatusPedidoEcommerceAtualizado(pedido));
			}
			// These flags are set before alterar so that the save skips the stock and zero-value
			// checks.
			pedido.setIgnoraValidacaoEstoque(true);
			pedido.setIgnoraValidacaoValorZerado(true);
			// The total is only filled in when it is null or zero; an existing nonzero total is
			// kept.
			if (Util.bigDecimalNullOrZero(pedido.getValorTotalFinanceiro())) {
				BigDecimal valorTotal = pedidoRN.calcularValorTotalFinanceiro(pedido, entry.getValue(), sessao.getFilial());
				pedido.setValorTotalFinanceiro(valorTotal);
				// With detailed order finance active, the term part absorbs any difference: total
				// 100, cash 30, term 50 gives term 70, so cash plus term equals the total.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO)
						&& pedido.getAVista().add(pedido.getAPrazo()).compareTo(valorTotal) != 0) {
					pedido.setAPrazo(valorTotal.subtract(pedido.getAVista()));
				}
			}
			// The order is saved first, and only then is its external request settled.
			pedidoRN.alterar(pedido, sessao);
			if (pedido != null) {
				RequisicaoExternaRN.getInstance().baixarRequisicao(sessao, pedido);
			}
		}

	}

	/**
	 * Only orders with an e-commerce code and an existing configuration change. Their status
	 * becomes PENDENTE_FATURAMENTO unless it is already NF_EMITIDA_NAO_SINC. It is then forced to
	 * NF_EMITIDA_NAO_SINC when the order has an invoice id or a notaFiscal is passed.
	 */
	public void atualizaNotaEmitidaDavEcommerce(Sessao sessao, NotaFiscal notaFiscal,
			HashMap<Pedido, List<PedidoItem>> itensPorPedido) throws UnicoMensagemUsuarioException {
		for (Pedido pedido : itensPorPedido.keySet()) {
			ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance()
					.buscarPorId(pedido.getIdConfiguracaoEcommerce());
			if (!Util.stringNullOrEmpty(pedido.getCodigoECommerce()) && configuracaoEcommerce != null) {
				if (!StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(pedido.getIdStatusPedidoEcommerce())) {
					pedido.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.PENDENTE_FATURAMENTO);
				}
				if (!Util.longNullOuZero(pedido.getIdNotaFiscal()) || notaFiscal != null) {
					pedido.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC);
				}
				pedido.setIgnoraValidacaoEstoque(true);
				PedidoCommonRN.getInstance().alterar(pedido, sessao);
			}
		}
	}

	/**
	 * Agrupa todos os itens de pedido por pedido.
	 */
	public HashMap<Pedido, List<PedidoItem>> agrupaItensPorDav(List<Long> idsDav) {
		HashMap<Pedido, List<PedidoItem>> itensPorPedido = new HashMap<>();
		PedidoItemCommonRN pedidoItemRN = PedidoItemCommonRN.getInstance();
		// The ids are order item ids. They are loaded in one call, grouped by their order id, and
		// each group is keyed by the order taken from CacheSistema. An empty list gives an empty
		// map.
		Long[] ids = idsDav.stream().toArray(Long[]::new);
		List<PedidoItem> itensPorIddav = pedidoItemRN.buscarPorIds(ids);
		itensPorIddav.stream().collect(Collectors.groupingBy(AbstractDavItem::getIddav))
				.forEach((idDav, itens) -> itensPorPedido.put(CacheSistema.getInstance().getPedido(idDav), itens));
		return itensPorPedido;
	}

	public BigDecimal buscaSaldoPorItemPedido(AbstractFaturamentoItem item) {
		return getDao().buscaSaldoPorItemPedido(item);
	}

	public BigDecimal buscaSaldoPorItemPedido(Long idItemPedido, BigDecimal quantidadeItemPedido) {
		return getDao().buscaSaldoPorItemPedido(idItemPedido, quantidadeItemPedido);
	}

	public boolean possuiBaixaVinculadaNotaFiscal(List<Long> idsDavItem) {
		return getDao().possuiBaixaVinculadaNotaFiscal(idsDavItem);
	}

	public BigDecimal buscaTotalCanceladoPorItemPedido(Long idItemPedido) {
		return getDao().buscaTotalCanceladoPorItemPedido(idItemPedido);
	}

	public BigDecimal buscaTotalFaturadoPorItemPedido(Long idItemPedido) {
		return getDao().buscaTotalFaturadoPorItemPedido(idItemPedido);
	}

	/**
	 * Entries add and exits subtract, and other movement types are ignored. The result is true
	 * when the net is nonzero: entry 5 and exit 2 gives 3, so true; entry 5 and exit 5 gives
	 * false.
	 */
	public boolean possuiBaixas(Long idItemPedido) {
		List<DavItemBaixa> lista = getDao().buscaMovimentacoesPorItemPedido(idItemPedido);
		BigDecimal total = BigDecimal.ZERO;
		for (DavItemBaixa item : lista) {
			if (item.getTipoMovimento() == TipoMovimento.ENTRADA) {
				total = total.add(item.getQuantidade());
			} else if (item.getTipoMovimento() == TipoMovimento.SAIDA) {
				total = total.subtract(item.getQuantidade());
			}
		}
        return total.compareTo(BigDecimal.ZERO) != 0;
	}

	public void excluirBaixaPorItem(Sessao sessao, Long idItemPedido) {
		getDao().excluirBaixaPorItem(sessao, idItemPedido);
	}

	/**
	 * Returns the pooled instance rather than creating a new one.
	 */
	public static DavItemBaixaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DavItemBaixaCommonRN.class);
	}

}
