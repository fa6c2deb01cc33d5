/*
 * Builds one nota fiscal item at a time from a product and the values of a source document,
 * appends it to the shared item list and fills in tax, discount, commission, lot and CFOP data. A
 * caller runs setDadosItem first, which creates the current item and resolves its CFOP. The other
 * public setters, forcarValoresImpostos and copiarIbsCbsDaOrigem then act on that same current
 * item. The object keeps the last item, its source record and its product in fields, so one
 * instance can be reused across items, with each setDadosItem call replacing that state. Running
 * totals for freight, insurance and other expenses are added straight onto the NotaFiscal passed
 * to the constructor.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDescontoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoTipoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemComissao;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Holds the nota, the target list and the resolution parameters for a whole batch, plus mutable
 * fields for the item being built. It relies on the owning GeradorNotaFiscal for the filial, the
 * filial state, the CFOP search origin and a local lookup cache.
 */
public class GeradorNotaFiscalItem extends AbstractRegraNegocioSimplificada {

	/**
	 * Shared with the caller; every successful setDadosItem appends to it, and the item counter is
	 * computed against it before the append.
	 */
	private final List<NotaFiscalItem> listaItens;
	private final NotaFiscal notaFiscal;
	private final Entidade entidade;
	/**
	 * Forwarded to the preferred-CFOP lookup. The value 3 also forces cost decimals and, for
	 * outgoing notas, reuse of an existing CFOP; the value 6 changes how service items get their
	 * CFOP.
	 */
	private final int origemBuscaDadosProduto;
	/**
	 * When this is a NaturezaOperacao it supplies the default CFOP for most origins; otherwise
	 * CFOPs come from the nota's operação fiscal. When it is null, no CFOP resolution happens
	 * after atualizarDadosProduto.
	 */
	private final ParametrosNotaFiscalInterface parametrosNotaFiscal;
	/**
	 * The item built by the latest setDadosItem call. It is null until the first call, so every
	 * other public method needs setDadosItem to have run first.
	 */
	private NotaFiscalItem item;
	/**
	 * Source record of the current item (order item, DAV item, devolução item, another nota item
	 * and so on). The type checks and casts below depend on its concrete class.
	 */
	private AbstractPojo itemOriginal;
	private Produto produto;
	private final GeradorNotaFiscal geradorNotaFiscal;

	/**
	 * Only stores references; nothing is computed until setDadosItem.
	 */
	public GeradorNotaFiscalItem(NotaFiscal notaFiscal, List<NotaFiscalItem> listaItens, Entidade entidade,
			int origemBuscaDadosProduto, ParametrosNotaFiscalInterface parametrosNotaFiscal,
			GeradorNotaFiscal geradorNotaFiscal) {
		this.notaFiscal = notaFiscal;
		this.listaItens = listaItens;
		this.entidade = entidade;
		this.origemBuscaDadosProduto = origemBuscaDadosProduto;
		this.parametrosNotaFiscal = parametrosNotaFiscal;
		this.geradorNotaFiscal = geradorNotaFiscal;
	}

	/**
	 * Returns null and leaves all state unchanged when produto is null. Otherwise it creates a new
	 * current item and fills product data, quantities, prices, lots, discounts and source links.
	 * It then resolves the CFOP and appends the item to listaItens. A null idPautaPreco is stored
	 * as 0, so the commission lookup and the pauta field always receive a number.
	 */
	public NotaFiscalItem setDadosItem(Produto produto, BigDecimal quantidade, BigDecimal precoUnitario, BigDecimal descontoPromocao, Long idPromocao, Long idUnidadeMedida, Long idEmbalagem,
			BigDecimal desconto, BigDecimal percentualDesconto, BigDecimal descontoSubtotal, BigDecimal valorBase, BigDecimal total, int tipoKit, Long idProdutoKit,
			List<? extends AbstractItemLote> lotes, BigDecimal embalagem, String complementoNome, String informacaoAdicional, boolean calcularComissao, Long idPautaPreco, Integer idVariavel,
			String variacoes, boolean brinde, AbstractPojo itemOrigem, List<String> serie, Long idMotivoDesconto, Long idCfopAux, Integer casasDecimais)
			throws UnicoMensagemUsuarioException {
		if (produto == null) {
			return null;
		}
		if (idPautaPreco == null) {
			idPautaPreco = 0l;
		}
		this.itemOriginal = itemOrigem;
		this.produto = produto;
		item = new NotaFiscalItem();
		// Runs first because it fills the unit, packaging and a preferred CFOP that the explicit
		// arguments below may overwrite.
		atualizarDadosProduto(produto, complementoNome, brinde);

		// An explicit unit replaces the product's own unit, and that unit then drives the quantity
		// scale and the unit code further down.
		if (!Util.longNullOuZero(idUnidadeMedida)) {
			item.setIdUnidadeMedida(idUnidadeMedida);
		}
		// When no decimal count is given it is chosen from the cache. Origin 37 follows the price
		// type in the parameters, where CUSTO means cost decimals. Incoming notas and
		// origemBuscaDadosProduto 3 use cost decimals, and everything else uses sale-price
		// decimals.
		if (casasDecimais == null) {
			if (notaFiscal.getOrigemPrincipal() == 37 && parametrosNotaFiscal != null) {
				if (TipoValorPreco.CUSTO.equals(parametrosNotaFiscal.getTipoValorPreco())) {
					casasDecimais = CacheSistema.getInstance().getCasasDecimaisCustoProduto(produto.getId());
				} else {
					casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(produto.getId());
				}
			} else if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) || origemBuscaDadosProduto == 3) {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisCustoProduto(produto.getId());
			} else {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(produto.getId());
			}
		}

		Unidademedida unidadeMedida = null;

		if (item.getIdUnidadeMedida() != null) {
			unidadeMedida = geradorNotaFiscal.getCacheLocal().getUnidadeMedida(item.getIdUnidadeMedida());
		}
		item.setInformacaoAdicional(informacaoAdicional);
		item.setIdMotivoDesconto(idMotivoDesconto);
		// The quantity is rounded half-even to the unit's decimal places, or to 3 when no unit was
		// loaded. For example, 2.5 with no unit becomes 2.500.
		item.setQuantidade(quantidade.setScale((unidadeMedida != null) ? unidadeMedida.getCasasdecimais() : 3, BigDecimal.ROUND_HALF_EVEN));
		item.setPrecoUnitario(precoUnitario.setScale(casasDecimais, BigDecimal.ROUND_HALF_EVEN));
		item.setDescontoPromocao(descontoPromocao);
		item.setIdPromocao(idPromocao);
		item.setTotal(total);
		item.setTipoKit(tipoKit);
		item.setIdProdutoKit(idProdutoKit);
		item.setVariacao(idVariavel);
		item.setDecimaisPreco(casasDecimais);

		// Runs while the new item is not yet in listaItens; the append happens only at the end of
		// this method.
		NotaFiscalItemRN.getInstance().atualizarContadorItem(listaItens, item);

		// Each source lot becomes a NotaFiscalItemLote. Fabrication and expiry dates come from the
		// stored Lote when it exists, and fall back to the dates carried by the source lot only
		// when the lookup returns null.
		if (!Util.listNullOrEmpty(lotes)) {
			for (AbstractItemLote loteAux : lotes) {
				NotaFiscalItemLote notaFiscalItemLote = new NotaFiscalItemLote();
				notaFiscalItemLote.setCodigoLote(loteAux.getCodigoLote());
				notaFiscalItemLote.setQuantidade(loteAux.getQuantidade());
				notaFiscalItemLote.setIdLote(loteAux.getIdLote());
				Lote lote = LoteCommonRN.getInstance().buscarPorId(loteAux.getIdLote());
				if (lote != null) {
					notaFiscalItemLote.setEmissao(lote.getFabricacao());
					notaFiscalItemLote.setVencimento(lote.getVencimento());
				} else {
					notaFiscalItemLote.setEmissao(loteAux.getEmissao());
					notaFiscalItemLote.setVencimento(loteAux.getVencimento());
				}
				item.getLotes().add(notaFiscalItemLote);
			}
		}

		// Marks the item for automatic PEPS lot allocation only when the system controls lots, the
		// product has lots, the nota is outgoing and not a transfer, and the filial uses automatic
		// lots for this product.
		if (LoteRN.getInstance().isSistemaControlaLote() && produto.isPossuiLote() && notaFiscal.isNotaSaida() && LoteRN.getInstance().isLoteAutomatico(geradorNotaFiscal.getFilial(), produto) && !notaFiscal.isTransferencia()) {
			item.setItemPeps(true);
		}

		// An explicit CFOP replaces the preferred one from atualizarDadosProduto. Because it
		// leaves idCfop filled, later resolution branches that only act on an empty CFOP will keep
		// it.
		if (!Util.longNullOuZero(idCfopAux)) {
			item.setIdCfop(idCfopAux);

			NaturezaOperacao cfop = geradorNotaFiscal.getCacheLocal().getNaturezaOperacao(idCfopAux);
			if (cfop != null) {
				item.setCfop(cfop.getCodigo());
			}
		}

		if (embalagem != null) {
			item.setEmbalagem(embalagem);
		}

		if (!Util.longNullOuZero(idEmbalagem)) {
			item.setIdEmbalagem(idEmbalagem);
		}

		if (unidadeMedida != null) {
			item.setUnidade(unidadeMedida.getCodigo());
		}

		// For origins 8, 3, 5 and 18 the item and subtotal discounts are merged into a single item
		// discount. Other origins store both values as given, typed as a value discount.
		if (notaFiscal.getOrigemPrincipal() == 8 || notaFiscal.getOrigemPrincipal() == 3 || notaFiscal.getOrigemPrincipal() == 5
				|| notaFiscal.getOrigemPrincipal() == 18) {
			carregaValorDescontoItem(percentualDesconto, desconto, descontoSubtotal, valorBase);
		} else {
			item.setDesconto(desconto);
			item.setTipoValorDesconto(TipoDescontoItem.VALOR.getId());
			item.setPercentualDesconto(percentualDesconto);
			item.setDescontoSubtotal(descontoSubtotal);
		}
		// Order, DAV and service-order sources override the discount type set above with their
		// own.
		if (itemOrigem instanceof PedidoItem) {
			item.setTipoValorDesconto(((PedidoItem) itemOrigem).getTipoValorDesconto());
		} else if (itemOrigem instanceof DavItem) {
			item.setTipoValorDesconto(((DavItem) itemOrigem).getTipoValorDesconto());
		} else if (itemOrigem instanceof OrdemServicoItem) {
			item.setTipoValorDesconto(((OrdemServicoItem) itemOrigem).getTipoValorDesconto().getId());
		}

		if (itemOrigem instanceof PedidoCompraItem) {
			item.setIdPedidoCompraItem(itemOrigem.getId());
		}

		if (itemOrigem instanceof RequisicaoTransferenciaItem) {
			item.setIdRequisicaoTransferenciaItem(itemOrigem.getId());
		}

		// Links the DAV or order item id for every origin except 1.
		if (((itemOrigem instanceof DavItem) || (itemOrigem instanceof PedidoItem)) && notaFiscal.getOrigemPrincipal() != 1) {
			item.setIdDavItem(itemOrigem.getId());
		}

		if (!Util.stringNullOrEmpty(variacoes)) {
			item.setVariacoes(VariacaoRN.getInstance().stringToMap(variacoes));
		}

		if (serie != null && produto.isNumeroSerie()) {
			item.setListaNumeroSeries(serie);
		}

		if (brinde) {
			item.setBrindeImportado(1);
		}

		// Commission is looked up with the normalized pauta id, which is 0 when none was given.
		if (calcularComissao) {
			setDadosComissaoItem(idPautaPreco);
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM)) {
			item.setPautaPreco(idPautaPreco);
		}

		// Flags the whole nota as having a service item; the item type was set from the product in
		// atualizarDadosProduto.
		if (item.getTipo().equals(TipoRegistroProduto.SERVICO.getId())) {
			geradorNotaFiscal.setPossuiItemServico(true);
		}
		// CFOP resolution runs after all other fields because several branches read the item type,
		// the current idCfop, the product and itemOriginal.
		setNaturezaOperacaoItem(brinde);

		// Re-reads the final CFOP so the "ignore in nota total" flag matches whatever CFOP
		// resolution settled on.
		NaturezaOperacao cfop = geradorNotaFiscal.getCacheLocal().getNaturezaOperacao(item.getIdCfop());
		if (cfop != null) {
			item.setNaoConsiderarValorTotalNota(cfop.isNaoConsiderarVlNotaFiscalItem());
		}

		listaItens.add(item);

		return item;
	}

	/**
	 * Replaces any commission computed in setDadosItem with values supplied by the caller.
	 */
	public void setDadosComissaoManual(BigDecimal comissao, BigDecimal comissaoAVista, BigDecimal comissaoAPrazo, BigDecimal comissaoQuitacao) {
		item.setComissao(comissao);
		item.setComissaoAVista(comissaoAVista);
		item.setComissaoAPrazo(comissaoAPrazo);
		item.setComissaoQuitacao(comissaoQuitacao);
	}

	public void setItemPermiteDescontoWeb(boolean isItemPermiteDesconto) {
		this.item.setItemPermiteDesconto(isItemPermiteDesconto);
	}

	/**
	 * Besides setting the item values, it adds them onto the nota's running totals. Calling it
	 * twice for the same item counts the amounts twice on the nota, and null arguments cannot be
	 * added.
	 */
	public void setDadosFreteSeguroOutrasDespesas(BigDecimal frete, BigDecimal seguro, BigDecimal outrasDespesas) {
		item.setFrete(frete);
		item.setSeguro(seguro);
		item.setOutrasDespesas(outrasDespesas);

		notaFiscal.setFrete(notaFiscal.getFrete().add(frete));
		notaFiscal.setSeguro(notaFiscal.getSeguro().add(seguro));
		notaFiscal.setOutrasDespesas(notaFiscal.getOutrasDespesas().add(outrasDespesas));
	}

	public void setDadosDimensao(BigDecimal quantidadePeca, BigDecimal altura, BigDecimal largura, BigDecimal comprimento) {
		item.setQuantidadepeca(quantidadePeca);
		item.setComprimento(comprimento);
		item.setLargura(largura);
		item.setAltura(altura);
	}

	/**
	 * Stored only while the minimum-sale-price feature is active; otherwise the arguments are
	 * ignored.
	 */
	public void setDadosPrecoMinimo(Long idSupervisorVenda, BigDecimal precoMinimo) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_MININO_VENDA)) {
			item.setIdSupervisorVenda(idSupervisorVenda);
			item.setPrecoMinimoVenda(precoMinimo);
		}
	}

	public void setDadosPedidoCompra(String numeroPedido, String numeroItemPedido) {
		item.setNumeroPedidoCompra(numeroPedido);
		item.setNumeroItemPedidoCompra(numeroItemPedido);
	}

	/**
	 * Stored only when the expedição module is active.
	 */
	public void setDadosControleEntrega(TipoRetiradaEntregaItem tipoRetiradaEntregaItem, Long idFilialRetiradaEntrega, Long idLocalEstoqueRetiradaEntrega) {
		if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
			item.setTipoRetiradaEntregaItem(tipoRetiradaEntregaItem);
			item.setIdFilialRetiradaEntrega(idFilialRetiradaEntrega);
			item.setIdLocalEstoqueRetiradaEntrega(idLocalEstoqueRetiradaEntrega);
		}
	}

	/**
	 * A null type leaves the item's field unchanged.
	 */
	public void setTipoProdutoEspecifico(TipoProdutoEspecifico tipoProdutoEspecifico) {
		if (tipoProdutoEspecifico != null) {
			this.item.setProdutoEspecifico(tipoProdutoEspecifico.getId());
		}
	}

	/**
	 * Copies arms, ANVISA and lot fields one to one from the given source onto the current item.
	 */
	public void setDadosProdutoEspecifico(ProdutoEspecificoInterface produtoEspecifico) {
		this.item.setTipoArma(produtoEspecifico.getTipoArma());
		this.item.setNumeroSerieArma(produtoEspecifico.getNumeroSerieArma());
		this.item.setNumeroSerieCanoArma(produtoEspecifico.getNumeroSerieCanoArma());
		this.item.setDescricaoArma(produtoEspecifico.getDescricaoArma());
		this.item.setCodigoAnvisa(produtoEspecifico.getCodigoAnvisa());
		this.item.setPrecoMaximoConsumidor(produtoEspecifico.getPrecoMaximoConsumidor());
		this.item.setMotivoIsencaoCodigoAnvisa(produtoEspecifico.getMotivoIsencaoCodigoAnvisa());
		this.item.setNumeroLote(produtoEspecifico.getNumeroLote());
		this.item.setFabricacaoLote(produtoEspecifico.getFabricacaoLote());
		this.item.setVencimentoLote(produtoEspecifico.getVencimentoLote());
	}

	public NotaFiscalItem getItem() {
		return item;
	}

	/**
	 * Merges the item discount and the subtotal discount into one item discount and recomputes the
	 * percentage against valorBase. For example, 10 and 5 on a base of 200 give 15 and 15/200 =
	 * 0.075, stored as 7.50. When only the item discount is positive, its percentage is kept as
	 * passed. When both are zero or negative, both fields become zero. The subtotal discount is
	 * always cleared afterwards. A zero valorBase makes the division throw when a subtotal
	 * discount is present.
	 */
	private void carregaValorDescontoItem(BigDecimal percentualDesconto, BigDecimal desconto, BigDecimal descontoSubtotal, BigDecimal valorBase) {
		if (desconto.compareTo(BigDecimal.ZERO) == 1 && descontoSubtotal.compareTo(BigDecimal.ZERO) == 1) {
			BigDecimal valorDescontoItemTotal = desconto.add(descontoSubtotal);
			BigDecimal percentualDescontoTotal = valorDescontoItemTotal.divide(valorBase, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
			item.setDesconto(valorDescontoItemTotal);
			item.setPercentualDesconto(percentualDescontoTotal);
		} else if (desconto.compareTo(BigDecimal.ZERO) == 1) {
			item.setDesconto(desconto);
			item.setPercentualDesconto(percentualDesconto);
		} else if (descontoSubtotal.compareTo(BigDecimal.ZERO) == 1) {
			item.setDesconto(descontoSubtotal);
			BigDecimal percentualDescontoEmProduto = descontoSubtotal.divide(valorBase, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
			item.setPercentualDesconto(percentualDescontoEmProduto);
		} else {
			item.setDesconto(BigDecimal.ZERO);
			item.setPercentualDesconto(BigDecimal.ZERO);
		}
		item.setDescontoSubtotal(BigDecimal.ZERO);
	}

	/**
	 * Define o CFOP do item conforme a origem da nota fiscal e os parâmetros informados.
	 */
	private void setNaturezaOperacaoItem(boolean brinde) throws UnicoMensagemUsuarioException {
		// With no parameters the CFOP from atualizarDadosProduto or idCfopAux is kept untouched.
		if (parametrosNotaFiscal != null) {
			if (parametrosNotaFiscal instanceof NaturezaOperacao) {
				// A gift item with no CFOP yet gets one found by prefix, built from the movement
				// type and the filial and nota states. The exact code is tried first, then a
				// lookup by leading digits. When neither is found the item keeps no CFOP and the
				// method ends.
				if (brinde && Util.longNullOuZero(item.getIdCfop())) {
					String estadoFilial = geradorNotaFiscal.getEstadoFilial();
					String prefixoCFOP = NaturezaOperacaoRN.getInstance().getPrefixoCodigoCfop(notaFiscal.getTipoDocumento().getTipoMovimento(), estadoFilial, notaFiscal.getEstado());
					NaturezaOperacao operacaoItem = CacheSistema.getInstance().getNaturezaOperacaoPorCodigo(prefixoCFOP + HibridoBanrisul.IiIIiiiiiiIiiI(""));
					if (operacaoItem == null) {
						operacaoItem = NaturezaOperacaoRN.getInstance().buscarPorDigitosIniciais(prefixoCFOP + SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
					}
					if (operacaoItem != null) {
						item.setIdCfop(operacaoItem.getId());
						item.setCfop(operacaoItem.getCodigo());
						return;
					}
				} else if (notaFiscal.getOrigemPrincipal() == 1 && geradorNotaFiscal.getOrigemBuscaCFOP() == 1
						|| notaFiscal.getOrigemPrincipal() == 20
						|| notaFiscal.getOrigemPrincipal() == 36
						|| notaFiscal.getOrigemPrincipal() == 37
						|| notaFiscal.getOrigemPrincipal() == 40
						|| notaFiscal.getOrigemPrincipal() == 41) {
					// Origin 1 always takes the parameter CFOP, even over one already set; the
					// other qualifying origins take it only when the item has none.
					if (Util.longNullOuZero(item.getIdCfop()) || notaFiscal.getOrigemPrincipal() == 1) {
						item.setIdCfop(((NaturezaOperacao) parametrosNotaFiscal).getId());
						item.setCfop(CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop()).getCodigo());
					}
				} else if (notaFiscal.getOrigemPrincipal() == 38) {
					// Origin 38 always asks the product's CFOP table for an outgoing transfer
					// CFOP. A missing contribuinte type on the entidade counts as an ICMS
					// contributor, and equal nota and filial states mean an internal operation.
					// When no CFOP is found the item is rejected with a user message naming the
					// product code.
					Long idCfop = ProdutoNaturezaOperacaoRN.getInstance().buscarCfop(geradorNotaFiscal.getFilial().getId(), produto, TipoMovimento.SAIDA,
							(entidade.getTipoContribuinte() != null) ? entidade.getTipoContribuinte().getContribuinteICMS() : EnumSimNao.SIM,
							notaFiscal.getEstado().equals(geradorNotaFiscal.getEstadoFilial()) ? LocalDestinoOperacaoNFE.INTERNA : LocalDestinoOperacaoNFE.INTERESTADUAL, TipoNaturezaOperacaoProduto.TRANSFERENCIA);
					NaturezaOperacao naturezaOperacao = null;
					if (!Util.longNullOuZero(idCfop)) {
						naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
					}
					if (naturezaOperacao == null) {
						throw new UnicoMensagemUsuarioException(HibridoBanrisul.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + produto.getCodigo()
								+ HibridoBanrisul.IiIIiiiiiiIiiI(""));
					}
					item.setIdCfop(naturezaOperacao.getId());
					item.setCfop(naturezaOperacao.getCodigo());
					return;
				} else if (notaFiscal.getOrigemPrincipal() == 3) {
					// Origin 3 is a return and expects itemOriginal to be a DevolucaoItem.
					setNaturezaOperacaoDevolucaoItem();
					return;
				} else if (notaFiscal.getOrigemPrincipal() == 39 || notaFiscal.getOrigemPrincipal() == 12) {
					setNaturezaOperacaoTransferenciaAutomaticaEntradaItem();
					return;
				} else if (notaFiscal.getOrigemPrincipal() == 21) {
					// Origin 21 fills only an empty CFOP from the parameters and rejects the item
					// if it is still empty afterwards.
					if (Util.longNullOuZero(item.getIdCfop())) {
						item.setIdCfop(((NaturezaOperacao) parametrosNotaFiscal).getId());
						item.setCfop(CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop()).getCodigo());
					}
					if (Util.longNullOuZero(item.getIdCfop())) {
						throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""));
					}
				} else if (Util.longNullOuZero(item.getIdCfop())) {
					if (!item.getTipo().equals(TipoRegistroProduto.SERVICO.getId()) || origemBuscaDadosProduto == 6
							|| Util.longNullOuZero(geradorNotaFiscal.getIdCfopPadraoServico())) {
						item.setIdCfop(((NaturezaOperacao) parametrosNotaFiscal).getId());
						item.setCfop(CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop()).getCodigo());
						return;
					}
					item.setIdCfop(geradorNotaFiscal.getIdCfopPadraoServico());
					NaturezaOperacao cfop = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());
					if (cfop != null) {
						item.setCfop(cfop.getCodigo());
					}
					return;
				} else {
					// A CFOP set earlier is kept; only its code is refreshed from the cache.
					NaturezaOperacao cfop = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());
					if (cfop != null) {
						item.setCfop(cfop.getCodigo());
					}
					return;
				}
			} else {
				// Without a NaturezaOperacao parameter, an existing CFOP is reloaded by id only
				// under one of three conditions. These are pedido/orçamento origins 18 or 43 with
				// impostos-on-faturamento active, origin 10 with purchase-order taxes active, or
				// an outgoing nota with origemBuscaDadosProduto 3. In all other cases the CFOP is
				// resolved from the nota's operação fiscal.
				boolean isOrigemPedidoOrcamento = notaFiscal.getOrigemPrincipal() == 18 || notaFiscal.getOrigemPrincipal() == 43;
				boolean opDigitacaoScannerBuscaCfop = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO) && isOrigemPedidoOrcamento;
				boolean opCalcularImpostoCompra = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)
						&& (notaFiscal.getOrigemPrincipal() == 10);
				boolean validarOperacaoEntrada = notaFiscal.isNotaSaida() && (origemBuscaDadosProduto == 3);
				NaturezaOperacao naturezaOperacao;
				if (!Util.longNullOuZero(item.getIdCfop()) && (opDigitacaoScannerBuscaCfop || opCalcularImpostoCompra || validarOperacaoEntrada)) {
					naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(item.getIdCfop());
				} else {
					naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(item.getIdProduto(), notaFiscal.getIdOperacaoFiscal(), notaFiscal.getTipoContribuinte(),
							notaFiscal.getEstado(), notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA), true, geradorNotaFiscal.getFilial(), notaFiscal.getIdEntidade(),
							notaFiscal.getOrigemPrincipal());
				}

				// When no CFOP is found, whatever idCfop the item already had is left in place.
				if (naturezaOperacao != null) {
					item.setIdCfop(naturezaOperacao.getId());
					item.setCfop(naturezaOperacao.getCodigo());
				}

			}
		}
	}

	/**
	 * Starts from the CFOP of the source nota item. With the product-CFOP feature active it first
	 * asks the product's table for an incoming transfer CFOP.
	 */
	private void setNaturezaOperacaoTransferenciaAutomaticaEntradaItem() throws UnicoMensagemUsuarioException {
		NaturezaOperacao cfop = CacheSistema.getInstance().getNaturezaOperacao(((NotaFiscalItem) itemOriginal).getIdCfop());

		NaturezaOperacao naturezaOperacao = null;
		if (produto != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO) && cfop != null) {
			Long idCfop = ProdutoNaturezaOperacaoRN.getInstance().buscarCfop(geradorNotaFiscal.getFilial().getId(), produto, TipoMovimento.ENTRADA,
					(entidade.getTipoContribuinte() != null) ? entidade.getTipoContribuinte().getContribuinteICMS() : EnumSimNao.SIM,
					cfop.getCodigo().startsWith("") ? LocalDestinoOperacaoNFE.INTERNA : LocalDestinoOperacaoNFE.INTERESTADUAL, TipoNaturezaOperacaoProduto.TRANSFERENCIA);
			if (!Util.longNullOuZero(idCfop)) {
				naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
			}
		}
		String cfopDestino = "";

		// Fallback: subtracts 4 from the first digit of the source code and keeps the rest, so
		// 5152 becomes 1152 and 6152 becomes 2152. The result is then looked up by exact code.
		// With no usable CFOP the item is rejected with a message including the product and the
		// derived code.
		if (naturezaOperacao == null && cfop != null) {
			String codigoCfop = cfop.getCodigo();
			cfopDestino = (Integer.parseInt(codigoCfop.substring(0, 1)) - 4) + codigoCfop.substring(1);
			naturezaOperacao = CacheSistema.getInstance().getNaturezaOperacaoPorCodigo(cfopDestino);
		}
		if (naturezaOperacao == null) {
			throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
					HibridoBanrisul.IiIIiiiiiiIiiI("") + produto + SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + cfopDestino
							+ HibridoBanrisul.IiIIiiiiiiIiiI(""));
		}
		item.setIdCfop(naturezaOperacao.getId());
		item.setCfop(naturezaOperacao.getCodigo());
	}

	/**
	 * Works only while the item has no CFOP. It first tries the source nota item's CFOP, using
	 * that CFOP's linked devolução CFOP or one derived in mode 2 from its code and an incoming
	 * prefix. Otherwise it tries the PDV item's tributação, using its CFOP's devolução CFOP or one
	 * derived in mode 1. The parameter CFOP is the last fallback.
	 */
	private void setNaturezaOperacaoDevolucaoItem() throws UnicoMensagemUsuarioException {
		DevolucaoItem itemDevolucao = (DevolucaoItem) itemOriginal;
		NaturezaOperacao naturezaParametros = (NaturezaOperacao) parametrosNotaFiscal;

		if (Util.longNullOuZero(item.getIdCfop())) {
			if (!Util.longNullOuZero(itemDevolucao.getIdNotaFiscalItem())) {
				NotaFiscalItem itemNF = NotaFiscalItemRN.getInstance().buscarPorId(itemDevolucao.getIdNotaFiscalItem());
				// Assumes the referenced nota item and its CFOP exist; neither lookup result is
				// checked for null.
				NaturezaOperacao natureza = NaturezaOperacaoRN.getInstance().buscarPorId(itemNF.getIdCfop());

				if (!Util.longNullOuZero(natureza.getIdNaturezaDevolucao())) {
					item.setIdCfop(natureza.getIdNaturezaDevolucao());
					item.setCfop(NaturezaOperacaoRN.getInstance().buscarPorId(natureza.getIdNaturezaDevolucao()).getCodigo());
				} else {
					String cfopOrigem = natureza.getCodigo();
					String prefixoCFOP = NaturezaOperacaoRN.getInstance().getPrefixoCodigoCfop(TipoMovimento.ENTRADA, geradorNotaFiscal.getEstadoFilial(), notaFiscal.getEstado());
					NaturezaOperacao newNatureza = NaturezaOperacaoRN.getInstance().getObjetoCFOPDevolucao(2, cfopOrigem, prefixoCFOP);

					if (newNatureza != null) {
						item.setIdCfop(newNatureza.getId());
						item.setCfop(newNatureza.getCodigo());
					}
				}
			} else if (!Util.longNullOuZero(itemDevolucao.getIdOperacaoItem())) {
				Item itemPDV = ItemRN.getInstance().buscarPorId(itemDevolucao.getIdOperacaoItem());
				String tributacao = NaturezaOperacaoRN.getInstance().getCFOPVendaCupomFiscalPorTributacao(itemPDV.getTributacao());
				NaturezaOperacao natureza = NaturezaOperacaoRN.getInstance().buscarPorDigitosIniciais(tributacao);
				if (natureza != null) {
					if (!Util.longNullOuZero(natureza.getIdNaturezaDevolucao())) {
						item.setIdCfop(natureza.getIdNaturezaDevolucao());
						item.setCfop(NaturezaOperacaoRN.getInstance().buscarPorId(natureza.getIdNaturezaDevolucao()).getCodigo());
					} else {
						String cfopOrigem = natureza.getCodigo();
						String prefixoCFOP = NaturezaOperacaoRN.getInstance().getPrefixoCodigoCfop(TipoMovimento.ENTRADA, geradorNotaFiscal.getEstadoFilial(), notaFiscal.getEstado());
						NaturezaOperacao newNatureza = NaturezaOperacaoRN.getInstance().getObjetoCFOPDevolucao(1, cfopOrigem, prefixoCFOP);
						if (newNatureza != null) {
							item.setIdCfop(newNatureza.getId());
							item.setCfop(newNatureza.getCodigo());
						}
					}
				}
			}
			// The nota's CFOP is updated only when the item got a CFOP from the source data. A
			// CFOP taken from the parameters is not copied to the nota.
			if (Util.longNullOuZero(item.getIdCfop())) {
				if (naturezaParametros != null) {
					item.setIdCfop(naturezaParametros.getId());
					item.setCfop(naturezaParametros.getCodigo());
				}
			} else {
				notaFiscal.setIdCfop(item.getIdCfop());
			}

			// When the item already has a situação tributária, the CFOP may supply a replacement
			// through a property whose name ends in the nota's state, lowercased. A two-character
			// value is a regular ICMS CST; any other length is stored as the Simples Nacional CST.
			String stNota = item.getSituacaotributaria();
			if (!Util.stringNullOrEmpty(stNota)) {
				String stAux = (String) BeanUtil.get(CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop()), (SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + notaFiscal.getEstado()).toLowerCase(), new Object[0]);

				if (!Util.stringNullOrEmpty(stAux)) {
					if (stAux.trim().length() == 2) {
						item.setSituacaotributaria(stAux);
					} else {
						// Situação tributária do Simples Nacional
						item.setSituacaotributariaSN(stAux);
					}
				}
			}
		} else {
			// Item already has a CFOP: the nota takes it. When the devolução balance is controlled
			// by the financial module, the parameter CFOP must carry a payment condition, which
			// becomes the nota's condition.
			notaFiscal.setIdCfop(item.getIdCfop());

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO) && naturezaParametros != null) {
				if (Util.longNullOuZero(naturezaParametros.getIdCondicaoPagamento())) {
					throw new UnicoMensagemUsuarioException(HibridoBanrisul.IiIIiiiiiiIiiI(""),
							SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
				}

				notaFiscal.setIdCondicaoPagto(naturezaParametros.getIdCondicaoPagamento());
			}
		}
	}

	/**
	 * The primary representative's commission is always written, so getComissao must return a
	 * non-null Comissao. A second commission entry is built only when the second-commissioned
	 * feature is active and the nota has a second representative. That entry replaces the item's
	 * commission list with one element.
	 */
	private void setDadosComissaoItem(Long idPautaPreco) throws UnicoMensagemUsuarioException {
		Comissao buscarComissao = ComissaoRN.getInstance().getComissao(geradorNotaFiscal.getFilial(), notaFiscal.getIdRepresentante(), item.getIdProduto(), item.getIdPromocao(), idPautaPreco, item);
		item.setComissao(buscarComissao.getComissao());
		item.setComissaoAPrazo(buscarComissao.getComissaoAPrazo());
		item.setComissaoAVista(buscarComissao.getComissaoAVista());
		item.setComissaoQuitacao(buscarComissao.getComissaoQuitacao());
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO) && !Util.longNullOuZero(notaFiscal.getIdRepresentante2())) {
			List<NotaFiscalItemComissao> listaComissao = new ArrayList<NotaFiscalItemComissao>();
			Comissao buscarComissao2 = ComissaoRN.getInstance().getComissao(geradorNotaFiscal.getFilial(), notaFiscal.getIdRepresentante2(), item.getIdProduto(), item.getIdPromocao(), idPautaPreco, item);
			NotaFiscalItemComissao notaFiscalItemComissao = new NotaFiscalItemComissao();
			notaFiscalItemComissao.setIdRepresentante(notaFiscal.getIdRepresentante2());
			notaFiscalItemComissao.setComissao(buscarComissao2.getComissao());
			notaFiscalItemComissao.setComissaoAPrazo(buscarComissao2.getComissaoAPrazo());
			notaFiscalItemComissao.setComissaoAVista(buscarComissao2.getComissaoAVista());
			notaFiscalItemComissao.setComissaoQuitacao(buscarComissao2.getComissaoQuitacao());
			listaComissao.add(notaFiscalItemComissao);
			item.setListaComissoes(listaComissao);
		}
	}

	/**
	 * Copia os campos de impostos do item original para o item e recalcula os impostos.
	 * @param completo
	 * @param validarIcms
	 * @param validarIpi
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void forcarValoresImpostos(boolean completo, boolean validarIcms, boolean validarIpi) throws UnicoMensagemUsuarioException {
		// Does nothing unless the source item carries tax fields.
		if (itemOriginal instanceof ItemTributavelInterface) {
			boolean calcularPis = false;
			// Partial mode copies IPI and then ICMS fields from the source. PIS is recalculated
			// only when the item already had a non-zero PIS and the copy changed the ICMS or IPI
			// value, because those values were captured before copying.
			if (!completo) {
				BigDecimal valorICMS = item.getIcms();
				BigDecimal valorIPI = item.getIpi();
				forcarValoresIPI(validarIpi);
				forcarValoresICMS(validarIcms);
				calcularPis = !Util.bigDecimalNullOrZero(item.getPis()) && (item.getIcms().compareTo(valorICMS) != 0 || item.getIpi().compareTo(valorIPI) != 0);
			} else {
				forcarValoresImpostosCompleto();
			}

			// Recalculates either just PIS or the whole item total, using the fiscal state
			// resolved for the nota, entidade and filial.
			CalculoImposto calculoImposto = new CalculoImposto();
			calculoImposto.calcularImpostos(item, entidade, calcularPis ? TipoCalculoImposto.CST_PIS : TipoCalculoImposto.TOTAL_ITEM, notaFiscal.getTipoDocumento(), notaFiscal.getEmissao(),
					EntidadeRN.getInstance().resolverCodigoEstadoFiscal(notaFiscal, entidade, geradorNotaFiscal.getFilial()), notaFiscal.getTipoEmissao(), parametrosNotaFiscal, geradorNotaFiscal.getFilial(),
					notaFiscal.getOrigemPrincipal());
		}
	}

	/**
	 * Applies only when the source item carries IBS/CBS/IS data. Quantities are compared in base
	 * units (quantity × packaging). For example, 2 × 12 on the source and 24 × 1 on the item are
	 * both 24, so the source values are divided without recalculation. Returns whatever the
	 * divider returns, or false for other sources.
	 */
	public boolean copiarIbsCbsDaOrigem() {
		if (itemOriginal instanceof ItemTributavelIbsCbsIs) {
			ItemTributavelIbsCbsIs itemOriginalIbsCbs = (ItemTributavelIbsCbsIs) itemOriginal;
			BigDecimal qtdOriginal = itemOriginalIbsCbs.getQuantidade().multiply(itemOriginalIbsCbs.getEmbalagem());
			BigDecimal qtdItem = item.getQuantidade().multiply(item.getEmbalagem());
			boolean recalcular = qtdItem.compareTo(qtdOriginal) != 0;
			return DivisorIbsCbsXml.getInstance().dividirDeItemOrigem(item, itemOriginalIbsCbs, recalcular, qtdOriginal);
		}
		return false;
	}

	/**
	 * Copies every tax attribute the source item lists, by name through BeanUtil, with no
	 * validation.
	 */
	private void forcarValoresImpostosCompleto() {
		if (itemOriginal instanceof ItemTributavelInterface) {
			ItemTributavelInterface itemInterfaceOrigem = (ItemTributavelInterface) itemOriginal;

			for (String nomeAtributo : itemInterfaceOrigem.getAtributosCalculoImposto()) {
				Object valor = BeanUtil.get(itemOriginal, nomeAtributo);
				BeanUtil.set(item, nomeAtributo, valor);
			}
		}
	}

	/**
	 * Copia os campos de ICMS do item original para o item e valida a situação tributária resultante.
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void forcarValoresICMS(boolean validar) throws UnicoMensagemUsuarioException {
		// Saved before the copy so that, when validar is set, the item keeps its own CSTs and only
		// the ICMS values come from the source.
		String stOriginal = item.getSituacaotributaria();
		String stOriginalSN = item.getSituacaotributariaSN();
		for (String nomeAtributo : getAtributosICMS()) {
			Object valor = BeanUtil.get(itemOriginal, nomeAtributo);
			BeanUtil.set(item, nomeAtributo, valor);
		}
		if (validar) {
			item.setSituacaotributaria(stOriginal);
			item.setSituacaotributariaSN(stOriginalSN);
		}

		// Whether the CST allows own ICMS and own ST depends on the filial regime: Simples
		// Nacional filiais check the SN CST and others the regular CST. Virtual ICMS and ST
		// charged earlier do not count. With no filial or an unknown CST, both flags stay false.
		boolean possuiCalculoIcmsProprio = false;
		boolean possuiCalculoStProprio = false;
		Filial filial = geradorNotaFiscal.getFilial();
		if (filial != null) {
			if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(filial.getTipoEnquadramento())) {
				CstSNICMS cstSN = EnumUtils.getPorId(CstSNICMS.class, item.getSituacaotributariaSN());
				if (cstSN != null) {
					possuiCalculoIcmsProprio = cstSN.isPossuiCalculoIcms() && !cstSN.isPossuiCalculoIcmsVirtual() && !cstSN.isIcmsStAnterior();
					possuiCalculoStProprio = cstSN.isIcmsSt() && !cstSN.isIcmsStAnterior();
				}
			} else {
				CstICMS cst = EnumUtils.getPorId(CstICMS.class, item.getSituacaotributaria());
				if (cst != null) {
					possuiCalculoIcmsProprio = cst.isPossuiCalculoIcms() && !cst.isPossuiCalculoIcmsVirtual() && !cst.isIcmsStAnterior();
					possuiCalculoStProprio = cst.isIcmsSt() && !cst.isIcmsStAnterior();
				}
			}
		}

		// A non-zero ICMS or ST value that the kept CST does not allow is rejected with a message
		// naming the product code.
		if (!possuiCalculoIcmsProprio && !Util.bigDecimalNullOrZero(item.getIcms())) {
			throw new UnicoMensagemUsuarioException(HibridoBanrisul.IiIIiiiiiiIiiI(""),
					SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + item.getProduto() + HibridoBanrisul.IiIIiiiiiiIiiI(""));
		}

		if (!possuiCalculoStProprio && !Util.bigDecimalNullOrZero(item.getIcmsSubstituicao())) {
			throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
					HibridoBanrisul.IiIIiiiiiiIiiI("") + item.getProduto() + SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		}

		// When own ST applies and no base-determination method was copied, it defaults to margem
		// de valor agregado.
		if (possuiCalculoStProprio && item.getModalidadeIcmsSt() == null) {
			item.setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO);
		}
	}

	/**
	 * Força os campos de IPI do item a ficarem iguais ao item original.
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void forcarValoresIPI(boolean validar) throws UnicoMensagemUsuarioException {
		// Saved before the copy; when validar is set, a non-zero copied IPI needs the item to have
		// had its own IPI CST, which is then restored over the copied one.
		CstIPI situacaoTributariaIPI = item.getSituacaoTributariaIPI();
		for (String nomeAtributo : getAtributosIPI()) {
			Object valor = BeanUtil.get(itemOriginal, nomeAtributo);
			BeanUtil.set(item, nomeAtributo, valor);
		}
		if (validar) {
			if (situacaoTributariaIPI == null && !Util.bigDecimalNullOrZero(item.getIpi())) {
				throw new UnicoMensagemUsuarioException(HibridoBanrisul.IiIIiiiiiiIiiI(""),
						SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + item.getProduto() + HibridoBanrisul.IiIIiiiiiiIiiI(""));
			}
			item.setSituacaoTributariaIPI(situacaoTributariaIPI);
		}
	}

	/**
	 * Rebuilt by reflection on every call: collects the attribute names of ItemTributavelInterface
	 * methods annotated as ICMS or ICMS-ST. The set removes duplicate names.
	 */
	private HashSet<String> getAtributosICMS() {
		HashSet<String> atributos = new HashSet<>();
		for (Method m : ItemTributavelInterface.class.getDeclaredMethods()) {
			AnotacaoTipoImposto an = m.getAnnotation(AnotacaoTipoImposto.class);
			if (an != null && (an.isIcms() || an.isIcmsSubstituicao())) {
				atributos.add(an.nomeAtributo());
			}
		}
		return atributos;
	}

	/**
	 * Same reflection scan as the ICMS list, keeping only attributes annotated as IPI.
	 */
	private HashSet<String> getAtributosIPI() {
		HashSet<String> atributos = new HashSet<String>();
		for (Method m : ItemTributavelInterface.class.getDeclaredMethods()) {
			AnotacaoTipoImposto an = m.getAnnotation(AnotacaoTipoImposto.class);
			if (an != null && an.isIpi()) {
				atributos.add(an.nomeAtributo());
			}
		}
		return atributos;
	}

	/**
	 * Fills the new item from the product: code, reference, unit, packaging, type, origin, NCM and
	 * kit flag. The description is the name plus the optional complement, cut to the NOME_PRODUTO
	 * domain length.
	 */
	private void atualizarDadosProduto(Produto produtoAux, String complementoNome, boolean brinde) {
		if (produtoAux != null) {
			String nome = produtoAux.getNome();

			if (complementoNome != null) {
				nome = nome + SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + complementoNome;
			}

			if (nome.length() > Dominio.NOME_PRODUTO.getTamanho()) {
				nome = nome.substring(0, Dominio.NOME_PRODUTO.getTamanho());
			}

			item.setIdProduto(produtoAux.getId());
			item.setProduto(produtoAux.getCodigo());
			item.setReferencia(produtoAux.getReferencia());
			item.setDescricao(nome);
			item.setIdUnidadeMedida(produtoAux.getIdUnidadeMedida());
			item.setUnidade(produtoAux.getUnidadeMedida());
			item.setEmbalagem(produtoAux.getFatorConversao());

			String tributacao = null;
			if (!Util.stringNullOrEmpty(produtoAux.getTributacao()) && produtoAux.getTributacao().startsWith("")) {
				tributacao = produtoAux.getTributacao().substring(1).trim();
			}
			if (!Util.stringNullOrEmpty(produtoAux.getTributacaoEspecial())) {
				tributacao = produtoAux.getTributacaoEspecial().substring(1).trim();
			}

			// Gift items skip the preferred CFOP lookup, which leaves their CFOP empty for the
			// gift branch in setNaturezaOperacaoItem.
			if (!brinde) {
				Boolean isConsiderarPisCofinsNF = TipoNotaFiscal.SAIDA.equals(notaFiscal.getTipoDocumento());
				NaturezaOperacao operacao = ProdutoRN.getInstance().getCFOPPreferencialTributacaoEspecial(produtoAux, notaFiscal.getEstado(), geradorNotaFiscal.getEstadoFilial(),
						isConsiderarPisCofinsNF, false, origemBuscaDadosProduto, null, geradorNotaFiscal.getOrigemBuscaCFOP() == -24,
						notaFiscal.getTipoContribuinte(), geradorNotaFiscal.getFilial(), entidade, null, null);
				if (operacao != null) {
					item.setIdCfop(operacao.getId());
					item.setCfop(operacao.getCodigo());
					if (!Util.stringNullOrEmpty(tributacao)) {
						item.setTributacao(produtoAux.getTributacao());
						item.setTributacaoEspecial(produtoAux.getTributacaoEspecial());
					}
				}
			}

			item.setTributacao(produtoAux.getTributacao());
			item.setIdNcm(produtoAux.getIdNcm());
			if (produtoAux.getOrigem() != null) {
				item.setOrigem(produtoAux.getOrigem().getId());
			}
			item.setTipoKit((produtoAux.isKit()) ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
			item.setTipo(produtoAux.getTipo().getId());

			// For services, the cache entry found with the product's getIdLeiComplementar supplies
			// the code stored as codigoListaLC11603.
			if (produtoAux.getTipo().equals(TipoRegistroProduto.SERVICO)) {
				Ncm ncm = geradorNotaFiscal.getCacheLocal().getNcm(produtoAux.getIdLeiComplementar());
				if (ncm != null) {
					item.setCodigoListaLC11603(ncm.getCodigo());
				}
			}

			// Filial property 37 decides whether the product's additional information is put on
			// the item. setDadosItem later overwrites it with the caller's informacaoAdicional,
			// even when that value is null.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(geradorNotaFiscal.getFilial(), 37)) {
				item.setInformacaoAdicional(produtoAux.getInformacaoAdicional());
			}
		}
	}

}
