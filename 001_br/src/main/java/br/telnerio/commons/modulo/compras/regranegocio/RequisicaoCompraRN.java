/*
 * Business rules for purchase requisitions, built on RequisicaoCompraCommonRN with a
 * RequisicaoCompraDAO behind it. They split open requisition items into quotation items and
 * per-supplier purchase groups, check a CFOP for each supplier/product pair, and cancel
 * requisitions while unwinding their quotation and transfer links. They also build a new
 * requisition from transfer items and recompute or force requisition status. Collaborating rules
 * are reached through pooled getInstance() singletons, and the class holds no state of its own
 * beyond the inherited DAO. The supplier-keyed map filled by separaPedidoCompraCotacao has the
 * same shape that getCriticasItensPedidoCompra reads.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ItemCriticaPedidoCompra;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoCompraCommonRN;
import br.telnerio.commons.modulo.compras.dao.RequisicaoCompraDAO;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaItemBaixaRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import evdemex.helper.ConsultaDAVHelper;

/**
 * Requisition rules whose only instance state is the DAO handed to the superclass; every other
 * lookup goes through other rule singletons.
 */
public class RequisicaoCompraRN extends RequisicaoCompraCommonRN {

	/**
	 * Passes a RequisicaoCompraDAO to the superclass, which is what lets getDao narrow its result
	 * to that type without failing.
	 */
	public RequisicaoCompraRN() {
		super(new RequisicaoCompraDAO());
	}

	/**
	 * Returns the instance held by PoolRegraNegocio rather than building a new one, so callers
	 * share a single instance.
	 */
	public static RequisicaoCompraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoCompraRN.class);
	}

	/**
	 * Fills mapPedidoCompra in place and throws on the first id that is missing or not ABERTA, so
	 * groups from earlier ids may already sit in the map when it throws. Only ABERTO items whose
	 * product and hierarchy group are both found are placed. Quotation items go to a list along
	 * with every supplier known for their product, and the rest are grouped under the product's
	 * supplier id.
	 */
	public void separaPedidoCompraCotacao(HashMap<Long, List<RequisicaoCompraItem>> mapPedidoCompra, Map<String, Object> map, List<Long> idsRequisicaoCompra) throws UnicoMensagemUsuarioException {
		List<RequisicaoCompraItem> requisicoesCotacao = new ArrayList<RequisicaoCompraItem>();
		// A set removes duplicate suppliers: a product with supplier 7 and ProdutoFornecedor rows
		// for 7 and 9 yields {7, 9}.
		Set<Long> setFonecedores = new HashSet<Long>();
		for (Long idRequisicao : idsRequisicaoCompra) {
			RequisicaoCompra requisicao = buscarPorId(idRequisicao);
			if (requisicao == null || !requisicao.getStatus().equals(StatusRequisicaoCompra.ABERTA)) {
				throw new UnicoMensagemUsuarioException(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
			} else {
				List<RequisicaoCompraItem> itens = RequisicaoCompraItemRN.getInstance().buscarListaPorIdRequisicaoCompra(idRequisicao);
				if (itens != null) {
					for (RequisicaoCompraItem item : itens) {
						if (StatusRequisicaoCompraItem.ABERTO.equals(item.getStatusItem())) {
							Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
							if (produto != null) {
								HierarquiaGrupoProduto grupo = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
								if (grupo != null) {
									// Itens comprados por cotação vão para a cotação; os demais são agrupados por fornecedor
									if (grupo.isProdutoTeraCotacao() || produto.isCompraPorCotacao()) {
										requisicoesCotacao.add(item);
										if (!Util.longNullOuZero(produto.getIdFornecedor())) {
											setFonecedores.add(produto.getIdFornecedor());
										}
										List<ProdutoFornecedor> listaFornecedores = ProdutoFornecedorRN.getInstance().buscarListaPorProduto(produto.getId());
										if (listaFornecedores != null) {
											for (ProdutoFornecedor produtoFornecedor : listaFornecedores) {
												if (!Util.longNullOuZero(produtoFornecedor.getIdFornecedor())) {
													setFonecedores.add(produtoFornecedor.getIdFornecedor());
												}
											}
										}
									} else {
										// A product without a supplier aborts the call, with a
										// message carrying its code and name, only while
										// CALCULAR_IMPOSTOS_PEDIDO_COMPRA is active. Otherwise the
										// item is grouped under that null or zero supplier id.
										if (Util.longNullOuZero(produto.getIdFornecedor()) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)) {
											throw new UnicoMensagemUsuarioException(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new StringBuilder().append(ClientPinbankURL.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(ConsultaDAVHelper.IiIIiiiiiiIiiI("")).append(produto.getCodigo()).append(ClientPinbankURL.IiIIiiiiiiIiiI("")).append(produto.getNome()).toString());
										} else {
											List<RequisicaoCompraItem> itensPedido = itensPedido = mapPedidoCompra.get(produto.getIdFornecedor());
											// The first item seen for a supplier creates its list;
											// for later items, put stores the same list again.
											if (itensPedido == null) {
												itensPedido = new ArrayList<RequisicaoCompraItem>();
											}
											itensPedido.add(item);
											mapPedidoCompra.put(produto.getIdFornecedor(), itensPedido);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Both entries are written only when there is at least one supplier and at least one
		// quotation item; otherwise map is left untouched. The supplier set is copied into a list.
		if (!setFonecedores.isEmpty() && !Util.listNullOrEmpty(requisicoesCotacao)) {
			map.put(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), new ArrayList<Long>(setFonecedores));
			map.put(ClientPinbankURL.IiIIiiiiiiIiiI(""), requisicoesCotacao);
		}

	}

	/**
	 * Works through each supplier group and changes the items in place: an item whose CFOP is
	 * found gets its idCfop set; one without a CFOP gets the supplier's state code and a CFOP
	 * critique. Suppliers and products that are not found are skipped without a critique. The
	 * returned list is empty when every item resolved.
	 */
	public List<ItemCriticaPedidoCompra> getCriticasItensPedidoCompra(HashMap<Long, List<RequisicaoCompraItem>> mapFornecedorRequisicao, String codigoNaturezaOperacao, Filial filial) {
		List<ItemCriticaPedidoCompra> listaCriticas = new ArrayList<ItemCriticaPedidoCompra>();
		for (Map.Entry<Long, List<RequisicaoCompraItem>> entry : mapFornecedorRequisicao.entrySet()) {
			Long idFornecedor = entry.getKey();
			Entidade entidadeFornecedor = EntidadeCommonRN.getInstance().buscarPorId(idFornecedor);
			if (entidadeFornecedor != null) {
				// Stays empty when the state lookup finds nothing, and is passed on as is to the
				// CFOP lookup.
				String estadoFornecedor = "";
				Estado estado = EstadoCommonRN.getInstance().buscarPorId(entidadeFornecedor.getEndereco().getIdEstado());
				if (estado != null) {
					estadoFornecedor = estado.getCodigo();
				}
				for (RequisicaoCompraItem item : entry.getValue()) {
					Long idProduto = item.getIdProduto();
					Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
					if (produto != null) {
						NaturezaOperacao natureza = ProdutoRN.getInstance().getCFOPPreferencialTributacaoEspecial(idProduto, estadoFornecedor, codigoNaturezaOperacao, false, true, 10, null, false, null, filial, null, null, null);
						if (natureza == null) {
							item.setEstadoFornecedor(estadoFornecedor);
							TipoCriticaPedidoCompra tipoCritica = TipoCriticaPedidoCompra.CFOP;
							// The identifier joins the supplier id and the product id, so it
							// points at one supplier/product pair.
							String identificador = new StringBuilder().append(idFornecedor).append(ConsultaDAVHelper.IiIIiiiiiiIiiI("")).append(idProduto).toString();
							String mensagem = new StringBuilder().append(ClientPinbankURL.IiIIiiiiiiIiiI("")).append(entidadeFornecedor.getCodigo()).append(ConsultaDAVHelper.IiIIiiiiiiIiiI("")).append(produto.getCodigo()).append(ClientPinbankURL.IiIIiiiiiiIiiI("")).append(produto.getNome()).toString();
							ItemCriticaPedidoCompra critica = new ItemCriticaPedidoCompra(identificador, mensagem, tipoCritica.getDescricao(), tipoCritica, item);
							listaCriticas.add(critica);
						} else {
							item.setIdCfop(natureza.getId());
						}
					}
				}
			}
		}
		return listaCriticas;
	}

	/**
	 * Runs in two passes. The first only reads, and it throws if any item is already tied to an
	 * existing purchase order, either directly or through its quotation. Because of this, nothing
	 * is changed when any requisition in the batch is blocked. Ids that are not found are ignored
	 * in both passes.
	 */
	public void cancelarRequisicoes(Sessao sessao, List<Long> rcIds) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(rcIds)) {
			throw new UnicoMensagemUsuarioException(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
		}
		Map<Long, RequisicaoCompra> mapRequisicoes = new HashMap<Long, RequisicaoCompra>();
		Map<Long, List<RequisicaoCompraItem>> requisicoesItens = new HashMap<Long, List<RequisicaoCompraItem>>();
		// Keeps the ProdutoCotacao loaded in the first pass for the second pass. An item whose
		// quotation product was not found has no entry here, so the second pass leaves that item
		// as it is.
		Map<Long, ProdutoCotacao> mapPrdutosCotacao = new HashMap<Long, ProdutoCotacao>();
		for (Long idRequisicao : rcIds) {
			RequisicaoCompra requisicaoCompra = buscarPorId(idRequisicao);
			if (requisicaoCompra != null) {
				mapRequisicoes.put(idRequisicao, requisicaoCompra);
				List<RequisicaoCompraItem> itens = RequisicaoCompraItemRN.getInstance().buscarListaPorIdRequisicaoCompra(idRequisicao);
				if (!Util.listNullOrEmpty(itens)) {
					requisicoesItens.put(idRequisicao, itens);
					for (RequisicaoCompraItem item : itens) {
						// A direct purchase-order item link blocks cancellation only when both
						// that item and its order still exist; a link to records that are missing
						// does not block.
						if (!Util.longNullOuZero(item.getIdPedidoCompraItem())) {
							PedidoCompraItem itemPedido = PedidoCompraItemRN.getInstance().buscarPorId(item.getIdPedidoCompraItem());
							if (itemPedido != null) {
								PedidoCompra pedidoCompra = PedidoCompraRN.getInstance().buscarPorId(itemPedido.getIdPedidoCompra());
								if (pedidoCompra != null) {
									String concat = new StringBuilder().append(ClientPinbankURL.IiIIiiiiiiIiiI("")).append(requisicaoCompra.getCodigo()).append(ConsultaDAVHelper.IiIIiiiiiiIiiI("")).append(pedidoCompra.getCodigo()).append(ClientPinbankURL.IiIIiiiiiiIiiI("")).toString();
									throw new UnicoMensagemUsuarioException(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), concat);
								}
							}
						} else {
							if (!Util.longNullOuZero(item.getIdProdutoCotacao())) {
								ProdutoCotacao produtoCotacao = ProdutoCotacaoRN.getInstance().buscarPorId(item.getIdProdutoCotacao());
								if (produtoCotacao != null) {
									mapPrdutosCotacao.put(item.getIdProdutoCotacao(), produtoCotacao);
									// For quotation-linked items, asks whether the price-taking
									// for this product and quotation already produced a purchase
									// order item.
									Long idItemPed = TomadaPrecoItemPedidoCompraRN.getInstance().buscaIdPedidoCompraItem(produtoCotacao.getIdProduto(), produtoCotacao.getIdCotacaoCompra());
									if (!Util.longNullOuZero(idItemPed)) {
										PedidoCompraItem itemPedido = PedidoCompraItemRN.getInstance().buscarPorId(idItemPed);
										if (itemPedido != null) {
											PedidoCompra pedidoCompra = PedidoCompraRN.getInstance().buscarPorId(itemPedido.getIdPedidoCompra());
											if (pedidoCompra != null) {
												String concat = new StringBuilder().append(ClientPinbankURL.IiIIiiiiiiIiiI("")).append(requisicaoCompra.getCodigo()).append(ConsultaDAVHelper.IiIIiiiiiiIiiI("")).append(pedidoCompra.getCodigo()).append(ClientPinbankURL.IiIIiiiiiiIiiI("")).toString();
												throw new UnicoMensagemUsuarioException(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), concat);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when the first pass threw nothing; every change happens from here on.
		for (Long idRequisicao : rcIds) {
			RequisicaoCompra requisicaoCompra = mapRequisicoes.get(idRequisicao);
			if (requisicaoCompra != null) {
				List<RequisicaoCompraItem> itens = requisicoesItens.get(idRequisicao);
				if (!Util.listNullOrEmpty(itens)) {
					for (RequisicaoCompraItem item : itens) {
						// Items that came from a transfer requisition get an ENTRADA movement for
						// their quantity and variations, whether or not they are also linked to a
						// quotation.
						if (!Util.longNullOuZero(item.getIdRequisicaoTransferenciaItem())) {
							RequisicaoTransferenciaItemBaixaRN.getInstance().incluirLancamentoEntradaSaida(sessao, item.getIdRequisicaoTransferenciaItem(), TipoMovimento.ENTRADA, null, item.getId(), item.getQuantidade(), item.getVariacoes());
						}
						if (!Util.longNullOuZero(item.getIdProdutoCotacao())) {
							ProdutoCotacao prodCot = mapPrdutosCotacao.get(item.getIdProdutoCotacao());
							if (prodCot != null) {
								item.setIdPedidoCompraItem(null);
								item.setIdProdutoCotacao(null);
								item.setStatusItem(StatusRequisicaoCompraItem.CANCELADO);
								RequisicaoCompraItemRN.getInstance().alterar(item, sessao);
								// Runs after this item's link is cleared and saved, so the lookup
								// no longer counts it. Swapping the two steps would make the item
								// count itself.
								List<RequisicaoCompraItem> listPC = RequisicaoCompraItemRN.getInstance().buscarPorProdutoCotacao(prodCot.getId());
								if (Util.listNullOrEmpty(listPC)) {
									// Nothing else uses this quotation product, so its
									// price-taking items go first, then the product itself. When
									// the quotation has no products left, its price-takings and
									// the quotation are removed too. Children are always removed
									// before their parent.
									TomadaPrecoItemRN.getInstance().excluiPorIdProdutoCotacao(sessao, prodCot.getIdProduto(), prodCot.getIdCotacaoCompra());
									ProdutoCotacaoRN.getInstance().excluir(prodCot, sessao);
									List<ProdutoCotacao> produtosCotacao = ProdutoCotacaoRN.getInstance().buscaPorIdCotacaoCompra(prodCot.getIdCotacaoCompra());
									if (Util.listNullOrEmpty(produtosCotacao)) {
										TomadaPrecoRN.getInstance().excluirTomadasPrecoPorIdCotacaoCompra(sessao, prodCot.getIdCotacaoCompra());
										CotacaoCompraRN.getInstance().excluir(CotacaoCompraRN.getInstance().buscarPorId(prodCot.getIdCotacaoCompra()), sessao);
									}
								} else {
									// Other items still use this quotation product, so its
									// quantity is rebuilt as their sum (for example 3 and 2 give
									// 5), and variations are merged from null upward.
									prodCot.setQuantidade(BigDecimal.ZERO);
									prodCot.setVariacao(null);
									for (RequisicaoCompraItem itemRequisicao : listPC) {
										prodCot.setQuantidade(prodCot.getQuantidade().add(itemRequisicao.getQuantidade()));
										prodCot.setVariacao(VariacaoRN.getInstance().agruparVariacoes(prodCot.getVariacao(), itemRequisicao.getVariacoes()));
									}
									ProdutoCotacaoRN.getInstance().alterar(prodCot, sessao);
								}
							}
						} else {
							item.setIdPedidoCompraItem(null);
							item.setIdProdutoCotacao(null);
							item.setStatusItem(StatusRequisicaoCompraItem.CANCELADO);
							RequisicaoCompraItemRN.getInstance().alterar(item, sessao);
						}
					}
				}
				// The requisition is cancelled even when it has no items.
				requisicaoCompra.setStatus(StatusRequisicaoCompra.CANCELADA);
				alterar(requisicaoCompra, sessao);
			}
		}
	}

	/**
	 * Delegates straight to the DAO's query by id array.
	 */
	public List<RequisicaoCompra> buscaListaPorIds(Long[] ids) {
		return getDao().buscaListaPorIds(ids);
	}

	/**
	 * Creates one new ABERTA requisition from the transfer items. It throws when the list is null
	 * or empty, or when no item has a non-zero adjusted quantity.
	 */
	public void gerarRequisicaoCompraPorRequisicaoTrasnferencia(Sessao sessao, List<RequisicaoTransferenciaItem> listaRequisicaoTransferenciaItem) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(listaRequisicaoTransferenciaItem)) {
			throw new UnicoMensagemUsuarioException(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
		}
		List<RequisicaoCompraItem> itensRequisicaoCompra = new ArrayList<RequisicaoCompraItem>();
		for (RequisicaoTransferenciaItem itemRequisicaoTransferencia : listaRequisicaoTransferenciaItem) {
			if (!Util.bigDecimalNullOrZero(itemRequisicaoTransferencia.getQuantidadeAtenderAjustada())) {
				RequisicaoCompraItem itemRequisicaoCompra = new RequisicaoCompraItem();
				itemRequisicaoCompra.setIdRequisicaoTransferenciaItem(itemRequisicaoTransferencia.getId());
				itemRequisicaoCompra.setIdProduto(itemRequisicaoTransferencia.getIdProduto());
				// Quantity is the adjusted quantity times the conversion factor, rounded half-even
				// to the unit's decimals: 2.5 × 12 with 0 decimals gives 30, and 0.125 × 1 with 2
				// decimals gives 0.12.
				itemRequisicaoCompra.setQuantidade(itemRequisicaoTransferencia.getQuantidadeAtenderAjustada().multiply(itemRequisicaoTransferencia.getFatorConversao()).setScale(itemRequisicaoTransferencia.getDecimaisUnidadeMedida(), RoundingMode.HALF_EVEN));
				itemRequisicaoCompra.setVariacoes(itemRequisicaoTransferencia.getVariacoes());
				itensRequisicaoCompra.add(itemRequisicaoCompra);
			}
		}
		if (itensRequisicaoCompra.isEmpty()) {
			throw new UnicoMensagemUsuarioException(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
		}
		RequisicaoCompra requisicaoCompra = new RequisicaoCompra();
		// The code comes from the inherited getCodigoUnico, based on this session.
		requisicaoCompra.setCodigo(getCodigoRequisicaoCompra(sessao));
		requisicaoCompra.setDataEmissao(DataHoraFactory.getData());
		requisicaoCompra.setIdFilial(sessao.getIdFilial());
		requisicaoCompra.setIdUsuario(sessao.getIdUsuario());
		requisicaoCompra.setObservacao(ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
		requisicaoCompra.setStatus(StatusRequisicaoCompra.ABERTA);
		requisicaoCompra.setItens(itensRequisicaoCompra);
		// Persists through the inherited gravar, with the items attached to the requisition.
		gravar(0, requisicaoCompra, sessao);
	}

	/**
	 * Sets PROCESSADA on the requisition and PROCESSADO on every one of its items with no
	 * condition, so cancelled items are changed as well. It works through the pooled instance.
	 */
	public void marcarProcessada(Sessao sessao, Long idRequisicaoCompra) throws UnicoMensagemUsuarioException {
		RequisicaoCompra re = getInstance().buscarPorId(idRequisicaoCompra);
		re.setStatus(StatusRequisicaoCompra.PROCESSADA);
		getInstance().alterar(re, sessao);
		List<RequisicaoCompraItem> itensRequisicao = RequisicaoCompraItemRN.getInstance().buscarListaPorIdRequisicaoCompra(idRequisicaoCompra);
		if (!Util.listNullOrEmpty(itensRequisicao)) {
			for (RequisicaoCompraItem item : itensRequisicao) {
				item.setStatusItem(StatusRequisicaoCompraItem.PROCESSADO);
				RequisicaoCompraItemRN.getInstance().alterar(item, sessao);
			}
		}
	}

	/**
	 * The narrowing cast holds because the constructor always passes a RequisicaoCompraDAO.
	 */
	@Override
	public RequisicaoCompraDAO getDao() {
		return (RequisicaoCompraDAO) super.getDao();
	}


	/** Next purchase requisition code of the session's filial. */
	public String getCodigoRequisicaoCompra(Sessao sessao) {
		return getCodigoUnico(sessao);
	}

	/** A requisition whose items are all processed (or cancelled) is PROCESSADA; otherwise it is ABERTA again. */
	public void atualizaStatusRequisicaoCompra(Sessao sessao, List<Long> idsRequisicaoCompra) throws UnicoMensagemUsuarioException {
		// Requisitions that are missing or CANCELADA are left as they are.
		for (Long idRequisicaoCompra : idsRequisicaoCompra) {
			RequisicaoCompra requisicao = buscarPorId(idRequisicaoCompra);
			if (requisicao == null || StatusRequisicaoCompra.CANCELADA.equals(requisicao.getStatus())) {
				continue;
			}
			List<RequisicaoCompraItem> itens = RequisicaoCompraItemRN.getInstance().buscarListaPorIdRequisicaoCompra(idRequisicaoCompra);
			// A requisition with no items is treated as ABERTA. Items PROCESSADO and CANCELADO
			// give PROCESSADA, while any ABERTO item gives ABERTA.
			boolean processada = !Util.listNullOrEmpty(itens)
					&& itens.stream().allMatch(item -> !StatusRequisicaoCompraItem.ABERTO.equals(item.getStatusItem()));
			StatusRequisicaoCompra status = processada ? StatusRequisicaoCompra.PROCESSADA : StatusRequisicaoCompra.ABERTA;
			// Saves only when the status actually changes, so unchanged requisitions cause no
			// write.
			if (!status.equals(requisicao.getStatus())) {
				requisicao.setStatus(status);
				alterar(requisicao, sessao);
			}
		}
	}
}
